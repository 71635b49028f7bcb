package com.alrivel.rarering.register;

/**
 * Declares no members of its own; RegisterPresenter keeps one as its listener.
 */
public class DefaultRegisterListener implements RegisterContract.RegisterListener {

}
