/*
 * Collects and saves the signed-in user's profile, for a new profile or an edit. onCreate picks
 * the mode from whether the current AVUser already holds privacyUserInfo. Then bindViews finds the
 * widgets, and setupViews fills them from the PublicUserInfo and PrivateUserInfo objects and
 * attaches the option listeners. Each option group is a ViewGroup array whose position i matches
 * entry i of a StringRes array; its listeners write the chosen value into the info objects and
 * redraw through highlightSelected or refreshLikeChecks. save runs validate, which also copies the
 * text inputs into those objects, then uploads any new head icon before the save callbacks run.
 */
package com.alrivel.rarering.register;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.BaseActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.login.LoginActivity;
import com.alrivel.rarering.utils.SelectPicUtil;
import com.alrivel.rarering.utils.StringRes;
import com.alrivel.rarering.view.RegisterHost;

import rx.Observable;

import java.util.Arrays;
import java.util.List;

public class SetUserPrivateInfoActivity extends BaseActivity implements RegisterHost, UserInfoContract.
        UserInfoView {

    public static final String KEY_MODE_TYPE = "KEY_MODE_TYPE";
    public static final String MODE_NEW = "MODE_NEW";//新用户完善信息,首次信息前会退回到登录界面
    public static final String MODE_EDIT = "MODE_EDIT";//编辑信息

    ImageView backButton;
    ImageView headIconView;
    Button selectHeadIconButton;
    EditText nicknameInput;
    LinearLayout addressLayout;
    EditText occupationInput;
    EditText understandInput;
    EditText tabooInput;

    EditText heightInput;
    EditText enterCircleYearInput;
    EditText weightInput;


    Button completeButton;
    TextView addressText;
    EditText ageInput;

    LinearLayout infoLlSexMan;
    LinearLayout infoLlSexWoman;
    LinearLayout infoLlSexCd;


    LinearLayout infoLlSexualMan;
    LinearLayout infoLlSexualWoman;
    LinearLayout infoLlSexualCd;

    LinearLayout infoLlIntentionLook;
    LinearLayout infoLlIntentionFindOther;
    LinearLayout infoLlIntentionNoNeedFind;


    LinearLayout infoLlAcceptXxYes;
    LinearLayout infoLlAcceptXxNo;

    LinearLayout infoLlIsMarriedYes;
    LinearLayout infoLlIsMarriedNo;
    LinearLayout infoLlIsMarriedSingle;


    LinearLayout infoLlLikeDs;

    LinearLayout infoLlLikeSm;

    LinearLayout infoLlLikeBd;

    LinearLayout infoLlIncome0to5k;
    LinearLayout infoLlIncome5kto10k;
    LinearLayout infoLlIncome10k;

    LinearLayout infoLlAreaYes;
    LinearLayout infoLlAreaNo;

    /**
     * This section is shown only for intention index 1. toggleHideArea expands and collapses it
     * with a height animation.
     */
    LinearLayout infoLlHide;


    LinearLayout infoLlRoleS;
    LinearLayout infoLlRoleM;
    LinearLayout infoLlRoleUnknow;

    PublicUserInfo publicUserInfo;
    PrivateUserInfo privateUserInfo;
    /**
     * The animator is created on the first expand and reused afterwards. It stays null until the
     * hidden area has been expanded once, and collapsing plays it in reverse.
     */
    ValueAnimator expandAnimator;

    /**
     * Set in onCreate: MODE_EDIT when the user already had privacyUserInfo, otherwise MODE_NEW.
     * ModeBackListener and dispatchKeyEvent read it to choose between logging out and just
     * finishing.
     */
    public String mode;


    /**
     * These radio icons are drawn into child 0 of each option layout of the single-choice groups
     * by highlightSelected.
     */
    int radioCheckedRes = R.mipmap.ic_radio_check;
    int radioUncheckedRes = R.mipmap.ic_radio_uncheck;

    /**
     * These checkbox icons are used only by refreshLikeChecks for the multi-choice preference
     * group.
     */
    int checkBoxUncheckedRes = R.mipmap.ic_check_box_uncheck;
    int checkBoxCheckedRes = R.mipmap.ic_check_box_check;

    /**
     * An empty headIconPath means no new local image was chosen. In that case save skips the
     * upload, and validate accepts the existing picture URL instead. headIconName is the name
     * given to the AVFile that LocalFileMapper builds.
     */
    String headIconPath = "";
    String headIconName = "";

    int keyboardHeightThreshold = 100;

    /**
     * While this is true, dispatchKeyEvent does not act on back presses.
     */
    boolean keyboardShown = false;
    /**
     * There is one flag per preference option, in the same order as StringRes.like and the like
     * option layouts. The array has three entries, so the like group passed to setupLikeGroup must
     * have three options.
     */
    boolean[] likeChecked = {false, false, false};
    /**
     * This holds the event time of the last back press that was acted on. Starting at 0 lets the
     * first press through once the event time exceeds 1000 ms.
     */
    long lastBackTime = 0;

    /**
     * Must run after setContentView and before setupViews, which uses every field found here. Each
     * cast assumes the layout's view type for that id.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.info_iv_back);
        headIconView = (ImageView) findViewById(R.id.info_iv_head_icon);
        selectHeadIconButton = (Button) findViewById(R.id.info_btn_select_head_icon);


        completeButton = (Button) findViewById(R.id.info_btn_compete);
        nicknameInput = (EditText) findViewById(R.id.info_et_nickname);

        enterCircleYearInput = (EditText) findViewById(R.id.info_et_enter_circle_year);


        heightInput = (EditText) findViewById(R.id.info_et_height);
        tabooInput = (EditText) findViewById(R.id.info_et_taboo);

        addressLayout = (LinearLayout) findViewById(R.id.info_ll_address);

        occupationInput = (EditText) findViewById(R.id.info_et_occupation);

        understandInput = (EditText) findViewById(R.id.info_et_understand);


        addressText = (TextView) findViewById(R.id.info_tv_address);

        ageInput = (EditText) findViewById(R.id.private_info_et_age);

        weightInput = (EditText) findViewById(R.id.info_et_weight);
        infoLlSexCd = (LinearLayout) findViewById(R.id.info_ll_sex_cd);

        infoLlSexMan = (LinearLayout) findViewById(R.id.info_ll_sex_man);

        infoLlSexWoman = (LinearLayout) findViewById(R.id.info_ll_sex_woman);


        infoLlSexualCd = (LinearLayout) findViewById(R.id.info_ll_sexual_cd);

        infoLlSexualMan = (LinearLayout) findViewById(R.id.info_ll_sexual_man);

        infoLlSexualWoman = (LinearLayout) findViewById(R.id.info_ll_sexual_woman);

        infoLlIntentionLook = (LinearLayout) findViewById(R.id.info_ll_intention_look);

        infoLlIntentionFindOther = (LinearLayout) findViewById(R.id.info_ll_intention_find_other);

        infoLlIntentionNoNeedFind = (LinearLayout) findViewById(R.id.info_ll_intention_no_need_find);

        infoLlAcceptXxYes = (LinearLayout) findViewById(R.id.info_ll_accept_xx_yse);

        infoLlAcceptXxNo = (LinearLayout) findViewById(R.id.info_ll_accept_xx_no);

        infoLlIsMarriedYes = (LinearLayout) findViewById(R.id.info_ll_ismarray_yes);
        infoLlIsMarriedNo = (LinearLayout) findViewById(R.id.info_ll_ismarray_no);
        infoLlIsMarriedSingle = (LinearLayout) findViewById(R.id.info_ll_ismarray_single);


        infoLlLikeSm = (LinearLayout) findViewById(R.id.info_ll_liske_sm);
        infoLlLikeBd = (LinearLayout) findViewById(R.id.info_ll_liske_bd);
        infoLlLikeDs = (LinearLayout) findViewById(R.id.info_ll_liske_ds);

        infoLlIncome0to5k = (LinearLayout) findViewById(R.id.info_income_0to5k);
        infoLlIncome5kto10k = (LinearLayout) findViewById(R.id.info_income_5kto10k);
        infoLlIncome10k = (LinearLayout) findViewById(R.id.info_income_10k);
        infoLlAreaNo = (LinearLayout) findViewById(R.id.info_ll_area_no);
        infoLlAreaYes = (LinearLayout) findViewById(R.id.info_ll_area_yes);

        infoLlHide = (LinearLayout) findViewById(R.id.info_ll_hide);

        infoLlRoleS = (LinearLayout) findViewById(R.id.info_ll_role_S);
        infoLlRoleM = (LinearLayout) findViewById(R.id.info_ll_role_m);
        infoLlRoleUnknow = (LinearLayout) findViewById(R.id.info_ll_role_unknow);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_private_info);

        // getCurrentUser is dereferenced directly below, so this screen expects a logged-in user.
        AVUser user = AVUser.getCurrentUser();
        PrivateUserInfo info = null;
        // A failed lookup is treated the same as having no info, so the screen falls back to
        // MODE_NEW.
        try {
            info = user.getAVObject("privacyUserInfo", PrivateUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info != null) {
            // In edit mode the form is filled from the holder's cached objects, not from the info
            // just read.
            mode = MODE_EDIT;
            privateUserInfo = UserInfoHolder.getInstance().getPrivateUserInfo();
            publicUserInfo = UserInfoHolder.getInstance().getPublicUserInfo();
        } else {
            mode = MODE_NEW;
            // The new private info is linked to the new public info, so the public fields are
            // reachable through it.
            publicUserInfo = new PublicUserInfo();
            privateUserInfo = new PrivateUserInfo();
            privateUserInfo.setPublicUserInfo(publicUserInfo);
        }

        // This attaches the private info to the user object locally; put does not save anything to
        // the server.
        user.put("privacyUserInfo", privateUserInfo);

        // Order matters: the setup steps read the widget fields that bindViews assigns.
        bindViews();
        setupViews();

    }


    private void setupViews() {
        // Each array lists its option layouts in the same order as the matching StringRes array,
        // so a click at position i stores entry i. For example, the income layouts 0to5k, 5kto10k
        // and 10k map to StringRes.income[0], [1] and [2].
        setupSexGroup(new ViewGroup[]{infoLlSexMan, infoLlSexWoman, infoLlSexCd});
        setupOrientationGroup(new ViewGroup[]{infoLlSexualMan, infoLlSexualWoman, infoLlSexualCd});
        setupIntentionGroup(new ViewGroup[]{infoLlIntentionLook, infoLlIntentionFindOther, infoLlIntentionNoNeedFind});
        setupAcceptGroup(new ViewGroup[]{infoLlAcceptXxYes, infoLlAcceptXxNo});
        setupMarriedGroup(new ViewGroup[]{infoLlIsMarriedYes, infoLlIsMarriedNo, infoLlIsMarriedSingle});
        setupIncomeGroup(new ViewGroup[]{infoLlIncome0to5k, infoLlIncome5kto10k, infoLlIncome10k});
        setupPlaceGroup(new ViewGroup[]{infoLlAreaYes, infoLlAreaNo});
        setupLikeGroup(new ViewGroup[]{infoLlLikeDs, infoLlLikeSm, infoLlLikeBd});
        setupRoleGroup(new ViewGroup[]{infoLlRoleS, infoLlRoleM, infoLlRoleUnknow});


        nicknameInput.setText(publicUserInfo.getNickName());
        occupationInput.setText(privateUserInfo.getOccupation());

        // Numeric fields show 0 as an empty box. For example, a height of 0 shows "" and 172 shows
        // "172".
        enterCircleYearInput.setText(publicUserInfo.getSmDuration() == 0 ? "" : publicUserInfo.getSmDuration() + "");

        understandInput.setText(publicUserInfo.getRequirement());

        tabooInput.setText(publicUserInfo.getTaboo());

        heightInput.setText(publicUserInfo.getHeight() == 0 ? "" : publicUserInfo.getHeight() + "");
        // An empty address shows a placeholder prompt. validate checks the stored address rather
        // than this text, and then copies the text back.
        addressText.setText(TextUtils.isEmpty(publicUserInfo.getAddress()) ? "请选择" : publicUserInfo.getAddress());
        enterCircleYearInput.setText(publicUserInfo.getSmDuration() == 0 ? "" : publicUserInfo.getSmDuration() +
                "");
        ageInput.setText(publicUserInfo.getAge() == 0 ? "" : publicUserInfo.getAge() + "");

        weightInput.setText(publicUserInfo.getWeight() == 0 ? "" : publicUserInfo.getWeight() + "");


        // The head icon gets rounded corners of radius 10 and is cached in memory and on disk. The
        // showImageForEmptyUri drawable is used when the URI is empty.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.simple_gray_image)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.defatu_hear_icon_white)
                .build();

        if (!TextUtils.isEmpty(publicUserInfo.getPicture())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(publicUserInfo.getPicture(), headIconView, options);
        } else {
            // An empty URI makes the image loader display the empty-URI drawable from the options
            // above.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", headIconView, options);
        }


        backButton.setOnClickListener(new ModeBackListener(this));


        completeButton.setOnClickListener(new SaveClickListener(this));

        selectHeadIconButton.setOnClickListener(new AlbumPickClickListener(this));

        addressLayout.setOnClickListener(new AddressClickListener(this));

        // A global layout listener on the content root is called after layout passes of the whole
        // screen.
        final View activityRootView = findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this,
                activityRootView));

    }

    /**
     * Single-choice group: a stored role that is missing from StringRes.role gives index -1 and
     * leaves every option unchecked.
     */
    private void setupRoleGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int finalI = i;
            groups[i].setOnClickListener(new RoleOptionListener(this,finalI,groups));
        }
        highlightSelected(groups, Arrays.asList(StringRes.role).indexOf(publicUserInfo.getRole()));
    }



    /**
     * 选择所在省份
     */
    final void showProvinceDialog() {
        // A checkedItem of -1 opens the list with no province preselected; ProvinceSelectListener
        // receives the tap.
        AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(StringRes.provinces, -1, new
                        ProvinceSelectListener(this))
                .create();
        dialog.show();
    }


    /**
     * 校验输入并保存用户数据
     */
    final void save() {
        // validate also copies the text inputs into the info objects as it checks them; an empty
        // result means every check passed.
        String warn = validate(privateUserInfo, publicUserInfo);
        if (!TextUtils.isEmpty(warn)) {
            showToast(warn);
        } else {
            // The loading dialog cannot be cancelled here, and UploadFileMapper hides it on upload
            // failure. With no new local image the chain emits an empty string instead of an
            // upload URL. Either way the value reaches PictureUploadCallback on the main thread,
            // and errors go to SaveErrorCallback.
            showLoading(true, false, "正在保存用户数据~");
            (!TextUtils.isEmpty(headIconPath) ? uploadHeadIcon() : Observable.just("")).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PictureUploadCallback(this), new SaveErrorCallback(this));
        }
    }

    /**
     * 上传本地选择的头像文件，得到文件地址
     */
    private Observable<String> uploadHeadIcon() {
        // The chain goes from path to AVFile to URL. LocalFileMapper runs on the subscribing
        // thread, and observeOn(io) moves the blocking AVFile save in UploadFileMapper onto an io
        // thread.
        return Observable.just(headIconPath).flatMap(new LocalFileMapper(this)).observeOn(rx.schedulers.Schedulers.io())
                .flatMap(new UploadFileMapper(this));
    }

    private void setupLikeGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int finalI = i;
            groups[i].setOnClickListener(new LikeClickListener(this,finalI,groups));
        }
        // This rebuilds likeChecked from the stored preferences; for example, a list holding only
        // StringRes.like[2] sets flag 2 alone. Each stored preference is expected to be an entry
        // of StringRes.like, because its index is used directly as an array position.
        List<String> likes = Arrays.asList(StringRes.like);
        List<String> v = publicUserInfo.getPreferences();
        for (int i = 0; i < v.size(); i++) {
            int in = likes.indexOf(v.get(i));
            likeChecked[in] = true;
        }
        refreshLikeChecks(groups);
    }

    /**
     * Unlike highlightSelected, each option shows its own flag, so any number of options can be
     * checked at once. Child 0 of each option must be an ImageView.
     */
    final void refreshLikeChecks(ViewGroup[] containers) {
        for (int i = 0; i < containers.length; i++) {
            ViewGroup group = containers[i];
            if (likeChecked[i]) {
                ((ImageView) group.getChildAt(0)).setImageResource(checkBoxCheckedRes);
            } else {
                ((ImageView) group.getChildAt(0)).setImageResource(checkBoxUncheckedRes);
            }
        }

    }


    private void setupPlaceGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int index = i;
            groups[i].setOnClickListener(new PlaceClickListener(this, index, groups));
        }
        List<String> place = Arrays.asList(StringRes.placeState);
        String v = privateUserInfo.getPlaceState();
        // Same convention as the other radio groups, applied to StringRes.placeState and the
        // private info; an unknown value leaves every option unchecked.
        highlightSelected(groups, place.indexOf(v));
    }


    /**
     * Logs out before starting LoginActivity, then finishes so this form does not remain on the
     * back stack.
     */
    final void logoutToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        AVUser.logOut();
        startActivity(i);
        finish();
    }


    private void setupIncomeGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int index = i;
            groups[i].setOnClickListener(new IncomeClickListener(this, index, groups));
        }
        List<String> incomes = Arrays.asList(StringRes.income);
        String v = privateUserInfo.getIncome();
        highlightSelected(groups, incomes.indexOf(v));
    }


    private void setupMarriedGroup(final ViewGroup[] groups) {
        List<String> relationships = Arrays.asList(StringRes.relationship);
        for (int i = 0; i < groups.length; i++) {
            final int finalI = i;
            groups[i].setOnClickListener(new RelationOptionListener(this,finalI,groups));
        }
        // Marital status is kept on the public info as an entry of StringRes.relationship.
        String rel = publicUserInfo.getRelationship();
        highlightSelected(groups, relationships.indexOf(rel));
    }

    private void setupAcceptGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int finalI = i;
            groups[i].setOnClickListener(new AcceptMultiOptionListener(this,finalI,groups));
        }
        highlightSelected(groups, Arrays.asList(StringRes.acceptMulti).indexOf(publicUserInfo.getAcceptMulti()));
    }

    private void setupIntentionGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int index = i;
            groups[i].setOnClickListener(new IntentionOptionListener(this, index, groups));
        }
        // Intention is stored as an int and used directly as the option index, unlike the
        // string-valued groups. Value 1 opens the hidden section, and it also makes validate
        // require height, years, weight and preferences.
        highlightSelected(groups, publicUserInfo.getIntention());
        if (publicUserInfo.getIntention() == 1) {
            toggleHideArea(true);
        }
    }


    void toggleHideArea(boolean showOrHide) {
        // measure(0, 0) passes UNSPECIFIED specs, so the section reports its full natural height
        // even while GONE.
        infoLlHide.measure(0, 0);
        int h = infoLlHide.getMeasuredHeight();
        // Only a real change acts: asking to show an area that is already visible, or to hide one
        // that is already gone, does nothing.
        if (showOrHide && infoLlHide.getVisibility() == View.GONE) {
            expandHideArea(h);
        } else if (!showOrHide && infoLlHide.getVisibility() == View.VISIBLE) {
            collapseHideArea(h);
        }
    }

    private void collapseHideArea(int height) {
        // If the area was never expanded there is no animator and nothing happens. Otherwise a
        // running expand is first ended, so the reverse runs from the full height back to 0.
        if (expandAnimator != null) {
            if (expandAnimator.isRunning()) {
                expandAnimator.end();
            }
            expandAnimator.reverse();
        }
    }

    private void expandHideArea(int height) {
        if (expandAnimator == null) {
            // The height range is fixed when the animator is first built, so later expands replay
            // from 0 to that first measured height.
            expandAnimator = ValueAnimator.ofInt(0, height);
            expandAnimator.setDuration(300);
            expandAnimator.addUpdateListener(new HeightAnimationListener(this));
            expandAnimator.addListener(new VisibilityToggleListener(this));
        } else if (expandAnimator.isRunning()) {
            // A running animation is ended first so that start() begins a fresh forward run from
            // 0.
            expandAnimator.end();
        }
        expandAnimator.start();
    }


    private void setupOrientationGroup(final ViewGroup[] groups) {
        for (int i = 0; i < groups.length; i++) {
            final int index = i;
            groups[i].setOnClickListener(new OrientationOptionListener(this, index, groups));
        }
        highlightSelected(groups, Arrays.asList(StringRes.orientation).indexOf(publicUserInfo.getOrientation()));
    }


    private void setupSexGroup(final ViewGroup[] groups) {
        // Each sex option has its own listener class rather than an index, but the initial
        // highlight still uses the StringRes.sex index.
        infoLlSexMan.setOnClickListener(new MaleSelectListener(this, groups));
        infoLlSexWoman.setOnClickListener(new FemaleSelectListener(this, groups));
        infoLlSexCd.setOnClickListener(new OtherGenderSelectListener(this, groups));
        String v = publicUserInfo.getGender();
        highlightSelected(groups, Arrays.asList(StringRes.sex).indexOf(v));
    }


    /**
     * Marks only the option at index as checked and every other option unchecked. For example,
     * with three options and index 1 the second option shows checked, while -1 or any out-of-range
     * value clears them all. Child 0 of each option must be an ImageView.
     */
    void highlightSelected(ViewGroup[] groups, int index) {
        for (int i = 0; i < groups.length; i++) {
            ViewGroup group = groups[i];
            if (i == index) {
                ((ImageView) group.getChildAt(0)).setImageResource(radioCheckedRes);
            } else {
                ((ImageView) group.getChildAt(0)).setImageResource(radioUncheckedRes);
            }
        }

    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public void finishFlow() {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void startPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading(boolean show, boolean cancelable, String message) {
        super.showProgress(show, cancelable, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Back is acted on only when the keyboard is not shown and at least 1000 ms after the last
     * handled press.
     * Since key down and key up both pass through here, the gate keeps one press from acting
     * twice. The event still goes on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // For example, a press acted on at 5000 ms blocks further action until after 6000
                // ms, so its key up at 5080 ms fails the gate.
                if (!keyboardShown && (event.getEventTime() - lastBackTime) > 1000) {
                    lastBackTime = event.getEventTime();
                    // In MODE_NEW, back signs the user out and returns to login through
                    // logoutToLogin, as ModeBackListener does.
                    if (mode.equals(MODE_NEW)) {
                        AVUser.logOut();
                        logoutToLogin();
                    } else {
                        finish();
                    }
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, is handed to SelectPicUtil along with
        // ImageCropCallback.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, 128, 128, 1, 1, new
                ImageCropCallback(this));
    }

    /**
     * The checks run in a fixed order and the first failure's message is returned; an empty string
     * means the input is valid. Values are written as each check passes, so a later failure leaves
     * age, nickname and address already stored. save passes this activity's own two info objects,
     * so reading the parameters and writing through this touch the same objects.
     */
    @Override
    public String validate(PrivateUserInfo privateUserInfo, PublicUserInfo publicUserInfo) {
        // A head icon counts as present if a new local one was chosen or the profile already has a
        // picture URL.
        if (TextUtils.isEmpty(headIconPath) && TextUtils.isEmpty(publicUserInfo.getPicture())) {
            return "请选择头像";
        } else if (TextUtils.isEmpty(nicknameInput.getText().toString())) {
            return "昵称不能为空";
        } else if (TextUtils.isEmpty(publicUserInfo.getAddress())) {
            return "常住地区不能为空";
        } else {
            try {
                int age = Integer.parseInt(ageInput.getText().toString());
                // Ages above 100 are stored as 99: for example, 150 becomes 99 while 100 stays
                // 100. Empty or non-numeric text fails the parse and returns the age warning.
                this.publicUserInfo.setAge(age > 100 ? 99 : age);
            } catch (Exception e) {
                return "年龄请输入整数";
            }
            this.publicUserInfo.setNickName(nicknameInput.getText().toString());
            this.publicUserInfo.setAddress(addressText.getText().toString());
            // Only intention 1 requires height, years in the circle, weight and at least one
            // preference. Other intentions skip these checks and keep the stored values.
            if (publicUserInfo.getIntention() == 1) {
                try {
                    int h = Integer.parseInt(heightInput.getText().toString());
                    this.publicUserInfo.setHeight(h);
                } catch (Exception e) {
                    return "身高请输入整数";
                }
                try {
                    int y = Integer.parseInt(enterCircleYearInput.getText().toString());
                    this.publicUserInfo.setSmDuration(y);
                } catch (Exception e) {
                    return "入圈几年请输入整数";
                }
                try {
                    int w = Integer.parseInt(weightInput.getText().toString());
                    this.publicUserInfo.setWeight(w);
                } catch (Exception e) {
                    return "体重请输入整数";
                }
                if (publicUserInfo.getPreferences().size() == 0) {
                    return "请选择项目偏好";
                }
            }

            // The limits count String.length characters: 500 for taboo and for understanding, and
            // 50 for occupation. None of the three values is stored unless all three pass.
            String taboo = tabooInput.getText().toString();
            String understand = understandInput.getText().toString();
            String occupation = occupationInput.getText().toString();
            if (taboo.length() > 500) {
                return "禁忌最多500字";
            } else if (understand.length() > 500) {
                return "对bd/sm的理解最多500字";
            } else if (occupation.length() > 50) {
                return "职业描述最多50字";
            } else {
                this.publicUserInfo.setTaboo(taboo);
                this.publicUserInfo.setRequirement(understand);
                this.privateUserInfo.setOccupation(occupation);
                return "";
            }
        }
    }


    /**
     * Copies every input without the intention gate or the age cap. Parsing runs in the order age,
     * height, years, weight, and the first failure returns its warning with the earlier fields
     * already set.
     */
    private String collectInput() {
        publicUserInfo.setNickName(nicknameInput.getText().toString());
        try {
            int age = Integer.parseInt(ageInput.getText().toString());
            publicUserInfo.setAge(age);
        } catch (Exception e) {
            return "年龄请输入整数";
        }
        try {
            int h = Integer.parseInt(heightInput.getText().toString());
            publicUserInfo.setHeight(h);
        } catch (Exception e) {
            return "身高请输入整数";
        }
        try {
            int y = Integer.parseInt(enterCircleYearInput.getText().toString());
            publicUserInfo.setSmDuration(y);
        } catch (Exception e) {
            return "入圈几年请输入整数";
        }
        try {
            int w = Integer.parseInt(weightInput.getText().toString());
            publicUserInfo.setWeight(w);
        } catch (Exception e) {
            return "体重请输入整数";
        }
        publicUserInfo.setTaboo(tabooInput.getText().toString());
        publicUserInfo.setRequirement(understandInput.getText().toString());
        privateUserInfo.setOccupation(occupationInput.getText().toString());

        return "";
    }

}
