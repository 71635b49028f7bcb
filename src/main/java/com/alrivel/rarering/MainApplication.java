/*
 * Process-wide setup and shared state. onCreate stores the singleton, registers AVObject
 * subclasses, and decrypts service credentials for AVOSCloud and three share platforms. It then
 * initializes chat and sharing. ensureChatClient and openChatClient open the chat client for the
 * current user, at most once at a time. Order polling is kept in a map of Rx subscriptions keyed
 * by order number, and postMainTask moves MembershipActivateTask onto the main thread.
 */
package com.alrivel.rarering;

import android.content.Context;
import android.os.Handler;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.LeanchatClientEventHandler;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.alrivel.rarering.beans.Article;
import com.alrivel.rarering.beans.ArticleFavorite;
import com.alrivel.rarering.beans.MessageTemplate;
import com.alrivel.rarering.beans.OrderInfo;
import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UpdateInfo;
import com.alrivel.rarering.beans.VipInfo;
import com.alrivel.rarering.events.ChatLoginSuccessEvent;
import com.alrivel.rarering.friends.AddRequest;
import com.alrivel.rarering.utils.LeanchatUserProvider;
import com.alrivel.rarering.utils.PwdUtil;
import com.alrivel.rarering.utils.Utils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import rx.Observable;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainApplication extends android.support.multidex.MultiDexApplication {

    public static MainApplication instance;
    Handler mainHandler;
    /**
     * One polling subscription per order number, filled by scheduleTimeout and read by
     * cancelSubscription.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    public boolean pushInitialized = false;
    /**
     * Id of the user the chat client was last opened for; openChatClient compares it to decide
     * whether an open connection can be reused.
     */
    String lastUserId = "";
    public boolean loginInProgress = false;

    private static final String STATUS_TRADE_SUCCESS = "TRADE_SUCCESS";
    private static final String STATUS_TRADE_FINISHED = "TRADE_FINISHED";
    private static final String STATUS_TRADE_CLOSED = "TRADE_CLOSED";
    private static final String STATUS_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";

    public static boolean debugEnabled = false;//log to logcat

    public void ensureChatClient() {
        openChatClient(new ChatLoginHandler(this));
    }

    public void openChatClient(final ClientOpenCallback clientOpenCallback) {
        //防止多次打开聊天客户端
        if (!loginInProgress) {
            loginInProgress = true;
        } else {
            return;
        }

        String userId = AVUser.getCurrentUser().getObjectId();

        // Reuse applies only when the chat manager is logged in, the connection is up and the user
        // is unchanged; then only ChatLoginSuccessEvent is posted and clientOpenCallback is not
        // called.
        if (ChatManager.getInstance().isLogin() && LeanchatClientEventHandler.getInstance().isConnect() && lastUserId.equals(userId)) {
            de.greenrobot.event.EventBus.getDefault().post(new ChatLoginSuccessEvent());
        } else {
            lastUserId = AVUser.getCurrentUser().getObjectId();
            ChatManager.getInstance().openClient(MainApplication.this, AVUser.getCurrentUser().getObjectId(), new ChatLoginClientCallback(this, clientOpenCallback));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so initImageLoader below can be handed MainApplication.instance.
        instance = this;

        mainHandler = new Handler(getMainLooper());

        Utils.fixAsyncTaskBug();

        com.orhanobut.logger.Logger.init();

        // Subclasses are registered before the SDK is initialized below.
        AVObject.registerSubclass(PrivateUserInfo.class);
        AVObject.registerSubclass(PublicUserInfo.class);
        AVObject.registerSubclass(Article.class);
        AVObject.registerSubclass(AddRequest.class);
        AVObject.registerSubclass(UpdateInfo.class);
        AVObject.registerSubclass(VipInfo.class);
        AVObject.registerSubclass(MessageTemplate.class);
        AVObject.registerSubclass(OrderInfo.class);
        AVObject.registerSubclass(ArticleFavorite.class);

        // If any decryption or initialization step throws, the rest of this block, including the
        // user provider and image loader, is skipped, while the chat and share setup after it
        // still runs.
        try {
            PwdUtil pwdUtil = new PwdUtil();

            AVOSCloud.initialize(this,
                    pwdUtil.decrypt("10b930606844fe5ea86c0d077b4cdd6085d8644b112a45308ebff019db55414f3ff9ec053e4da56e"),
                    pwdUtil.decrypt("46dbbc8aaa9e2376f3e6b96616c10c9854ac1916ee203c246e8662b6d7f37c27"));

            PlatformConfig.setWeixin(pwdUtil.decrypt("fe6296cbb03f606d74aa952a7df5a22538866bcaf74b2269"),
                    pwdUtil.decrypt("3a04bd0c5e1fede5c7811dff33cd66a5c31e7e960d170d605b4f47836867b0a06e8662b6d7f37c27"));
            PlatformConfig.setSinaWeibo(pwdUtil.decrypt("cc02a4cad7580f433478294f9e47964f"),
                    pwdUtil.decrypt("a9989246e2a8a1108942988b642a4022314ae6a1d6e106e9d8108f6d2a1d2ede6e8662b6d7f37c27"));
            PlatformConfig.setQQZone(pwdUtil.decrypt("c683dc59ff5a30b5196d78a921dcff13")
                    , pwdUtil.decrypt("aeadec954a3e467449f807e368d622746e8662b6d7f37c27"));

            //第三方用户体系的配置
            ThirdPartUserUtils.setThirdPartUserProvider(new LeanchatUserProvider());

            //初始化图片加载器
            MainApplication.initImageLoader(MainApplication.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned outside the try block, so it is set even when initialization fails.
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

        // 设置开启日志,发布时请关闭日志
        ChatManager.getInstance().init(this);
        ChatManager.getInstance();
        ChatManager.setDebugEnabled(debugEnabled);
        UMShareAPI.get(this);
    }

    /**
     * Three loader threads, a disk cache of 41 * 1024 * 1024 = 42,991,616 bytes with MD5 file
     * names, and LIFO ordering so the newest request is served first.
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(41 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(false))
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    public void scheduleTimeout(String orderNumber) {
        // Ticks every 5 seconds on the io scheduler; take(Integer.MAX_VALUE) keeps it going until
        // unsubscribed, and each tick goes to OrderStatusChecker for this order.
        Subscription subscription = Observable.interval(5L, TimeUnit.SECONDS).timeInterval()
                .take(Integer.MAX_VALUE)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new OrderStatusChecker(this, orderNumber));

        // A later call with the same number replaces the stored subscription.
        subscriptions.put(orderNumber, subscription);
    }

    final void cancelSubscription(String orderNumber) {
        subscriptions.get(orderNumber).unsubscribe();
    }

    final void postMainTask() {
        // mainHandler runs on the main looper, so the task runs on the UI thread whichever thread
        // calls this.
        mainHandler.post(new MembershipActivateTask(this));
    }

    /**
     * Passed to openChatClient to learn whether the chat client opened or failed.
     */
    public interface ClientOpenCallback {
        void onOpened();

        void onError(AVIMException e);
    }

}
