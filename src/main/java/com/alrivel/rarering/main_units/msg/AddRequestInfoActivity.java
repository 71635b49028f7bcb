/*
 * Shows one incoming friend request read from the intent: the sender's public profile, the
 * message, and accept and reject buttons that only work while the request is open. onCreate binds
 * the views, sets up the header, starts an asynchronous profile lookup and sets the buttons by
 * status. The lookup's result comes back through SearchUserCallback, and the static showUserInfo
 * then fills the views, so the views must be bound before that result arrives. The static
 * createConversation opens a single chat with the request's user, and its result goes to
 * ConversationCreatedCallback.
 */
package com.alrivel.rarering.main_units.msg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.alrivel.rarering.R;
import com.alrivel.rarering.SwipeBackActivity;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.utils.ImageDisplayUtil;
import com.alrivel.rarering.utils.QueryUtils;

public class AddRequestInfoActivity extends SwipeBackActivity {

    /**
     * Intent extra key under which the caller stores the AddRequest to show.
     */
    public static final String EXTRA_ADD_REQUEST = "KEY_ADD_REQUEST";

    ImageView headIcon;
    TextView nicknameText;
    TextView ageText;
    ImageView genderIcon;
    LinearLayout ageLayout;
    TextView roleText;
    TextView addressText;
    TextView messageText;
    Button acceptButton;
    Button rejectButton;

    ImageView backIcon;
    TextView titleText;

    /**
     * Request read from the intent; every later step reads it, so it stays null only when onCreate
     * returned early.
     */
    AddRequest request;

    // Entry points for the callbacks of this package, which cannot reach the private methods.
    static void showUserInfo(AddRequestInfoActivity activity, PublicUserInfo publicUserInfo) {
        activity.showUserInfo(publicUserInfo);
    }

    static void createConversation(AddRequestInfoActivity activity, AddRequest request) {
        activity.createConversation(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_request_info);
        Bundle bundle = getIntent().getExtras();
        // Without extras or a request, onCreate stops before binding views, so the layout stays
        // unfilled and no listener is set.
        if (bundle == null) {
            com.orhanobut.logger.Logger.e("bundle is null?");
            return;
        }
        request = (AddRequest) bundle.get(EXTRA_ADD_REQUEST);
        if (request == null) {
            com.orhanobut.logger.Logger.e("addrequset is null?");
            return;
        }
        bindViews();
        setupBackButton();
        loadUserInfo();
        updateButtonsByStatus();
    }

    private void updateButtonsByStatus() {
        // Only an open request gets click listeners. Accepted and rejected requests hide both
        // buttons, and any other status leaves them visible but with no listeners.
        switch (request.getStatus()) {
            case AddRequest.STATUS_OPEN:
                setButtonListeners();
                break;
            case AddRequest.STATUS_ACCEPTED:
                hideButtons();
                break;
            case AddRequest.STATUS_REJECTED:
                hideButtons();
                break;
            default:
                break;
        }
    }

    private void setButtonListeners() {
        rejectButton.setOnClickListener(new RejectRequestClickListener(this));
        acceptButton.setOnClickListener(new AddFriendClickListener(this));
    }


    private void createConversation(AddRequest request) {
        // Uses the request's user id, while loadUserInfo looks up its public user id.
        ChatManager.getInstance().createSingleConversation(request.getUserId(), new ConversationCreatedCallback(this));
    }

    final void hideButtons() {
        // INVISIBLE keeps the buttons' space in the layout, so the rest of the screen does not
        // shift.
        acceptButton.setVisibility(View.INVISIBLE);
        rejectButton.setVisibility(View.INVISIBLE);
    }

    private void setupBackButton() {
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(new FinishClickListener(this));
        titleText.setText("详情");
    }

    private void bindViews() {
        headIcon = (ImageView) findViewById(R.id.add_request_info_sdv_head_icon);
        nicknameText = (TextView) findViewById(R.id.add_request_info_sdv_nickname);
        genderIcon = (ImageView) findViewById(R.id.add_request_info_iv_gender);
        ageText = (TextView) findViewById(R.id.add_request_info_tv_age);
        ageLayout = (LinearLayout) findViewById(R.id.add_request_info_ll_age);
        roleText = (TextView) findViewById(R.id.add_request_info_tv_role);
        addressText = (TextView) findViewById(R.id.add_request_info_tv_address);
        messageText = (TextView) findViewById(R.id.add_request_info_tv_msg);
        acceptButton = (Button) findViewById(R.id.add_request_info_btn_accept);
        rejectButton = (Button) findViewById(R.id.add_request_info_btn_reject);
        backIcon = (ImageView) findViewById(R.id.header_ic_back);
        titleText = (TextView) findViewById(R.id.header_tv_title);
    }

    public void loadUserInfo() {
        String userId = request.getPublicUserId();
        // Shows a progress indicator while the sender's public profile is fetched by id and
        // cached.
        showProgress(true, false, getString(R.string.get_datas));
        QueryUtils.getPublicUserInfoByIdAndCache(userId, new SearchUserCallback(this));
    }

    private void showUserInfo(PublicUserInfo publicUserInfo) {
        String nickname = publicUserInfo.getNickName();
        String genderString = publicUserInfo.getGender();
        // The age gets a unit suffix, e.g. an age of 25 becomes "25岁".
        String ageString = publicUserInfo.getAge() + "岁";
        String address = publicUserInfo.getAddress();
        String role = publicUserInfo.getRole();
        String message = request.getMessage();
        String picture = publicUserInfo.getPicture();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(picture, headIcon, ImageDisplayUtil.getSimpleImageLoaderOptions());
        nicknameText.setText(nickname);
        ageText.setText(ageString);
        addressText.setText(address);
        // Make the role label as wide as the age label.
        ageLayout.measure(0, 0);
        int width = ageLayout.getMeasuredWidth();
        ViewGroup.LayoutParams rp = roleText.getLayoutParams();
        rp.width = width;
        roleText.setLayoutParams(rp);
        roleText.setText(role);

        // Only "S" and "M" keep the role text. Any other value is replaced by "未知" (unknown) and
        // takes the same color as "M".
        if (role.equals("S")) {
            roleText.setBackgroundColor(0xff178ae4);
        } else if (role.equals("M")) {
            roleText.setBackgroundColor(0xff178b17);
        } else {
            roleText.setText("未知");
            roleText.setBackgroundColor(0xff178b17);
        }
        // The request message is shown after the sender's nickname and a colon, e.g. "nick:hi".
        messageText.setText(nickname + ":" + message);

        // Gender picks the icon and the age row's color. For any other value the icon is removed
        // from the layout and the age text gets a "BD " prefix, e.g. "BD 25岁".
        if (genderString.equals("男")) {
            genderIcon.setImageResource(R.mipmap.ic_male);
            ageLayout.setBackgroundColor(0xff1da6ee);
        } else if (genderString.equals("女")) {
            genderIcon.setImageResource(R.mipmap.ic_female);
            ageLayout.setBackgroundColor(0xfffa92b9);
        } else {
            genderIcon.setVisibility(View.GONE);
            ageText.setText("BD " + ageString);
        }
    }
}
