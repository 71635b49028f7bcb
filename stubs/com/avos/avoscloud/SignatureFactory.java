/* Stand-in for the LeanCloud SDK (not served): the in-process server signs nothing. */
package com.avos.avoscloud;

/**
 * Declares no methods in this stub, while LeanCloud's declares the signing calls.
 */
public interface SignatureFactory {
}
