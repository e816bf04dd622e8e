/*
 * Manages a title bar inside a supplied RelativeLayout. It looks up the back, left, right and two
 * right-image controls plus the title, wires each clickable control to send a named event, and
 * picks which controls are shown through numbered view modes. A caller builds it around a
 * container that already holds the expected child ids and listens for the click event names
 * through the inherited EventDispatcher. It then calls setViewMode to set up a screen: each call
 * first hides the optional controls, then the chosen mode method shows and labels its own subset.
 * Text, colors, images and the background are shared state that carries from one mode into the
 * next.
 */
package com.welvodor.component;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvodor.R;
import com.welvodor.utils.Util;

import org.firefox.event.Event;
import org.firefox.event.EventDispatcher;

public class Header extends EventDispatcher {
    /**
     * Event names sent by the click listeners in initEvent. A listener on this dispatcher compares
     * an event's name against these strings to learn which control was tapped.
     */
    public static final String HEADER_BTN_BACK_CLICK = "header_btn_back_click";
    public static final String HEADER_BTN_RIGHT_CLICK = "header_btn_right_click";
    public static final String HEADER_BTN_LEFT_CLICK = "header_btn_left_click";
    public static final String HEADER_RELATIVTELAYOUT_LEFT_CLICK = "header_relativtelayout_left_click";
    public static final String HEADER_IMAGE_RIGHT_CLICK="header_image_right_click";
    public static final String HEADER_IMAGE_RIGHT_CLICK2="header_image_right_click2";
    /**
     * Mode codes accepted by setViewMode. The values run from 1 to 30, then from 40 to 57. A code
     * with no matching case leaves every optional control hidden and the title unchanged.
     */
    public static final int POSTSTATE_MODE = 1;
    public static final int PROGRESS_MODE = 2;
    public static final int QUESTION_MODE = 3;
    public static final int GOTOTETHER_MODE=4;
    public static final int LOGIN_MODE=5;//登录页面
    public static final int REGISTER_MODE=6;//注册页面
    public static final int MINEFRAGMNET_MODE=7;//我的页面
    public static final int APPLYSTUDY_MODE=8;//申请留学页面
    public static final int DETAILTOPIC_MODE=9;//话题详情页面
    public static final int PRAISEUPLIST_MODE=10;//顶过的人
    public static final int MYFRIENDS_MODE=11;//我的好友
    public static final int DETAILTEACHER_MODE=12;//老师主页
    public static final int APPLY_MODE=13;
    public static final int INFO_MEDO=14;//个人信息编辑页面
    public static final int DETAILTOPIC_MODE2=15;//话题详情页面
    public static final int PRAISEDOWNLIST_MODE=16;//踩过的人
    public static final int MYWALLET_MODE=17;//我的钱包
    public static final int ACCOUNTDETAIL_MODE=18;//账户明细
    public static final int CREATETEAM_MODE=19;//创建小组
    public static final int CREATETEAM2_MODE=20;//小组协议
    public static final int SEARCHTEAM_MODE=21;//搜索小组
    public static final int DEALDETAIL_MODE=22;//交易详情
    public static final int ABOUTTOPIC_MODE=23;//相关话题
    public static final int MYPOST_MODE=24;//我的海外圈
    public static final int MYMESSAGE_MODE=25;//我的消息
    public static final int CHANGEPASSWORD_MODE=26;//修改密码
    public static final int FORGETPASSWORD_MODE=27;//重置密码
    public static final int SETTING_MODE=28;//设置
    public static final int SETLOCATION_MODE=29;//定位
    public static final int SETTING_EMAIL_MEDO=30;//设置电子邮箱
    public static final int ADDFRIEND_MODE=40;//添加好友
    public static final int GETMONEY_MODE=41;//提现
    public static final int SETTING_NAME_MEDO=42;//设置名字
    public static final int SETTING_QIANMING_MEDO=43;//设置个性签名
    public static final int SETTING_SEX_MEDO=44;//编辑性别
    public static final int SHARED_MODE=45;//分享
    public static final int PHOTOLIST_MODE=46;
    public static final int PHOTODETAIL_MODE=47;
    public static final int SIGN_DETAIL_MEDO=48;//签约详情
    public static final int CHECKCOLLEGE_MEDO=49;//院校选择
    public static final int REGISTERNEXT_MODE=50;//注册下一步
    public static final int RECOMMEND_MODE=51;//推荐
    public static final int ISSTUDY_MEDO=52;//是否在读
    public static final int DEGREE_MEDO=53;//学历选择
    public static final int EMAIL_MEDO=54;//电子邮件
    public static final int SELECTCOUNTRY_MEDO=55;//号码注册地
    public static final int GET_COLLECT_LIST_MODE = 56;//我的收藏
    public static final int FRIENDS_APPLY_MODE = 57;//好友申请
    /**
     * View references filled in by initUI from the container. They stay null until initUI runs, so
     * every method that touches them depends on the constructor having finished.
     */
    protected  Button btnRight;
    protected  Button btnLeft;
    protected  TextView tvTitle;
    protected  ImageButton ibBack;
    protected  ImageButton ibRight;
    protected  ImageButton ibRight2;
    protected  RelativeLayout headerContainer;
    protected  RelativeLayout leftRelativtelayout;
    /**
     * clearHeader hides this view, and no mode in this class shows it again or gives it a click
     * listener.
     */
    protected  ImageView ivDown;//向下箭头


    /**
     * The container must already hold every id looked up in initUI. initUI has to run before
     * initEvent, because initEvent attaches listeners to the views it found; a missing id leaves a
     * null field that fails there.
     */
    public Header(RelativeLayout container) {
        this.headerContainer = container;
        initUI();
        initEvent();
    }

    public RelativeLayout getHeaderContainer() {
        return headerContainer;
    }

    /**
     * This only swaps the stored container. The child view fields and their listeners still point
     * at the views found in the first container, while setBackground, setVisibility and
     * setMineFragmentMode act on the new one.
     */
    public void setHeaderContainer(RelativeLayout headerContainer) {
        this.headerContainer = headerContainer;
    }

    /**
     * Each control is looked up by id inside the container rather than in the whole window.
     * Util.SetFont runs once here for the title and the right button, before any mode sets their
     * text.
     */
    protected void initUI() {
        ibBack = (ImageButton) headerContainer.findViewById(R.id.btnBack);
        tvTitle = (TextView) headerContainer.findViewById(R.id.headerTitle);
        Util.SetFont(tvTitle, tvTitle.getContext().getAssets());
        btnRight = (Button) headerContainer.findViewById(R.id.btnRight);
        leftRelativtelayout=(RelativeLayout) headerContainer.findViewById(R.id.leftRelativtelayout);
        Util.SetFont(btnRight);
        btnLeft = (Button) headerContainer.findViewById(R.id.btnLeft);
       ivDown = (ImageView) headerContainer.findViewById(R.id.ivDown);
        ibRight = (ImageButton) headerContainer.findViewById(R.id.ibRight);
        ibRight2= (ImageButton) headerContainer.findViewById(R.id.ibRight2);
    }

    //清除标题栏
    protected void clearHeader(){
        // Uses INVISIBLE rather than GONE, so hidden controls keep their space and the title does
        // not shift. Only visibility is reset: the title text and color, the right button's text
        // color, ibBack's image and the container background keep whatever an earlier mode set.
        // The title and the container itself are never hidden here.
        ibBack.setVisibility(View.INVISIBLE);
        ibRight.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);
        leftRelativtelayout.setVisibility(View.INVISIBLE);
        btnLeft.setVisibility(View.INVISIBLE);
        ivDown.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String val){
        tvTitle.setText(val);
    }

    /**
     * Expects a packed ARGB color value such as 0xffffffff, not a resource id. setMineFragmentMode
     * uses setBackgroundResource instead, and each of these calls replaces the background the
     * other set.
     */
    public void setBackground(int color){
        headerContainer.setBackgroundColor(color);
    }

    public void setRightButtonText(String value){
        btnRight.setText(value);
    }
    public void setLeftButtonText(String value){
        btnLeft.setText(value);
    }
    public void setRightButtonColor(int color){
        btnRight.setTextColor(color);
    }
    public void setLeftButtonColor(int value){
        btnLeft.setTextColor(value);
    }
    /**
     * Returns the current label converted with toString. It reflects the layout's text or the last
     * setLeftButtonText call.
     */
    public String getLeftButtonText(){
       return btnLeft.getText().toString();
    }

    public void setVisibility(int value){//标题显示或隐藏
        // Acts on the whole container, unlike clearHeader, which hides only the optional controls.
        // It takes View.VISIBLE, INVISIBLE or GONE.
        headerContainer.setVisibility(value);
    }

    public void setViewMode(int mode)
    {
        setViewMode(mode,null);
    }

    public void setViewMode(int mode,Object param)
    {
        // Resetting first means each mode method only has to show its own controls; without it,
        // the previous mode's controls would stay visible. Example: going from LOGIN_MODE to
        // REGISTER_MODE hides the right button, and REGISTER_MODE then shows only the back button.
        // A code with no case, such as 35, stops after this reset.
        clearHeader();
        switch (mode)
        {
            case POSTSTATE_MODE:
                setPostStateMode();
                break;
            case PROGRESS_MODE:
                setProgressMode();
                break;
            case QUESTION_MODE:
                setQuestionMode();
                break;
            case LOGIN_MODE:
                setLoginMode();
                break;
            case GOTOTETHER_MODE:
                setGoTogetherMode();
                break;
            case REGISTER_MODE:
                setRegisterMode();
                break;
            case MINEFRAGMNET_MODE:
                setMineFragmentMode();
                break;
            case APPLYSTUDY_MODE:
                setApplyStudyMode();
                break;
            case DETAILTOPIC_MODE:
                setDetailTopicMode();
                break;
            case PRAISEUPLIST_MODE:
                setPraiseUpListMode();
                break;
            case MYFRIENDS_MODE:
                setMyFriendsMode();
                break;
            case DETAILTEACHER_MODE:
                setDetailTeacherMode();
                break;
            case APPLY_MODE:
                setApplyMode();
                break;
            case INFO_MEDO:
                setInfoMode();
                break;
            case DETAILTOPIC_MODE2:
                setDetailTopicMode2();
                break;
            case PRAISEDOWNLIST_MODE:
                setPraiseDownListMode();
                break;
            case MYWALLET_MODE:
                setMyWalletMode();
                break;
            case CREATETEAM_MODE:
                setCreateTeamMode();
                break;
            case CREATETEAM2_MODE:
                setCreateTeam2Mode();
                break;
            case SEARCHTEAM_MODE:
                setSearchTeamMode();
                break;
            case ACCOUNTDETAIL_MODE:
                setAccountDetailMode();
                break;
            case DEALDETAIL_MODE:
                setDealDetailMode();
                break;
            case ABOUTTOPIC_MODE:
                setAboutTopicMode();
                break;
            case  MYPOST_MODE:
                setMyPostMode();
                break;
            case MYMESSAGE_MODE:
                setMyMessageMode();
                break;
            case CHANGEPASSWORD_MODE:
                setChangePasswordMode();
                break;
            case FORGETPASSWORD_MODE:
                setForgetPasswordMode();
                break;
            case SETTING_MODE:
                setSettingMode();
                break;
            case SETLOCATION_MODE:
                setSetLocationMode();
                break;
            case  SETTING_EMAIL_MEDO:
                setSettingEmailMode();
                break;
            case ADDFRIEND_MODE:
                setAddFriendMode();
                break;
            case GETMONEY_MODE:
                setGetMoneyMode();
                break;
            case SETTING_NAME_MEDO:
                setSettingNameMode();
                break;
            case SETTING_QIANMING_MEDO:
                setSettingQianmingMedo();
                break;
            case SETTING_SEX_MEDO:
                setSettingSexMedo();
                break;
            case SHARED_MODE:
                setSharedMode();
                break;
            case PHOTOLIST_MODE:
                setPhotolistMode();
                break;
            case PHOTODETAIL_MODE:
                setPhotodetailMode();
                break;
            case  SIGN_DETAIL_MEDO:
                setSignDetailMedo();
                break;
            case   CHECKCOLLEGE_MEDO:
                setCheckcollegeMedo();
                break;
            case  REGISTERNEXT_MODE:
                setRegisternextMode();
                break;
            case  RECOMMEND_MODE:
                setRecommendMode();
                break;
            case  ISSTUDY_MEDO:
                setIsstudyMedo();
                break;
            case  DEGREE_MEDO:
                setDegreeMedo();
                break;
            case  EMAIL_MEDO:
                setEmailMedo();//电子邮件
                break;
            case  SELECTCOUNTRY_MEDO:
                setSelectcountryMedo();
                break;
            case GET_COLLECT_LIST_MODE:
                setGetCollectListMode();
                break;
            case FRIENDS_APPLY_MODE:
                setFriendsApplyMode();
                break;
        }
    }

    //好友申请
    protected void setFriendsApplyMode(){
        // Like most modes below, this shows just the back button and a title. The left and right
        // controls stay hidden from clearHeader.
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("好友申请");
    }

    //我的收藏
    protected void setGetCollectListMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
    }

    //号码注册地
    protected void setSelectcountryMedo(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("号码注册地");
    }

    //电子邮件
    protected void setEmailMedo(){
        ibBack.setVisibility(View.VISIBLE);
        // The right button gets a save label. Its tap arrives as HEADER_BTN_RIGHT_CLICK, so the
        // listening screen decides what saving does.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        tvTitle.setText("电子邮件");
    }

    //学历
    protected void setDegreeMedo(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("学历");
    }

    //是否在读
    protected void setIsstudyMedo(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("是否在读");
    }

    //推荐
    protected void setRecommendMode(){
        // There is no back button in this mode, so the right button labelled to skip is the only
        // control offered.
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("跳过");
        tvTitle.setText("推荐");
    }

    //注册下一步
    protected void setRegisternextMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
    }

    //院校设置
    protected void setCheckcollegeMedo(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        tvTitle.setText("院校设置");
    }

    //签约详情
    protected void setSignDetailMedo(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("签约详情");
    }

    //图片详情
    protected void setPhotodetailMode(){
        ibBack.setVisibility(View.VISIBLE);
        // The empty string clears any title left over from the previous mode, since clearHeader
        // does not touch the text.
        tvTitle.setText("");
    }

    //图片列表
    protected void setPhotolistMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("相册");
    }

    //分享
    protected void setSharedMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发表");
        tvTitle.setText("");
    }

    //编辑性别
    protected void setSettingSexMedo(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("性别");
    }

    //编辑签名
    protected void setSettingQianmingMedo(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        tvTitle.setText("个性签名");
    }
    //编辑名字
    protected  void setSettingNameMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        tvTitle.setText("昵称");
    }

    //提现
    protected  void setGetMoneyMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("提现");
    }

    //添加好友
    protected  void setAddFriendMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("添加好友");
    }

    //电子邮箱设置
    protected  void setSettingEmailMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        tvTitle.setText("电子邮箱");
    }

    //定位
    protected  void setSetLocationMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("定位");
    }

    //设置
    protected  void setSettingMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
    }

    //重置密码
    protected  void setForgetPasswordMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("重置密码");
    }

    //修改密码
    protected  void setChangePasswordMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
    }

    //我的消息
    protected  void setMyMessageMode(){
        // Shows ibRight with an image but no back button. The image stays on ibRight after this
        // mode ends, until another mode sets a new one.
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.mipmap.ask_more);
        tvTitle.setText("我的消息");
    }

    //我的海外圈
    protected void setMyPostMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的海外圈");
    }

    //相关话题
   protected void setAboutTopicMode(){
       ibBack.setVisibility(View.VISIBLE);
       tvTitle.setText("相关话题");
    }

    //交易详情
    protected void setDealDetailMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("交易详情");
    }

    //查找小组
    protected  void setSearchTeamMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("搜索小组");
    }

    //创建小组协议
    protected  void setCreateTeam2Mode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("小组协议");
    }

    //创建小组
    protected  void setCreateTeamMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("创建小组");
    }

//账户明细
    protected  void setAccountDetailMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("账户明细");
    }

    //我的钱包
    protected  void setMyWalletMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("账户明细");
        tvTitle.setText("我的钱包");
    }


   //状态页
    protected  void setDetailTopicMode2(){
        ibBack.setVisibility(View.VISIBLE);
        // Swaps the back button's image and turns the title white. clearHeader restores neither,
        // so modes that run after this one keep that image and title color unless they set their
        // own.
        ibBack.setImageResource(R.mipmap.header_btn_back2);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.mipmap.icon03);
        tvTitle.setText("状态");
        tvTitle.setTextColor(Color.WHITE);
    }

    //个人信息
    protected  void setInfoMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
    }

    //成为导师
    protected  void setApplyMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("成为导师");
    }

    //踩过的人
    protected void setPraiseDownListMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("取消踩");
        tvTitle.setText("踩过的人");
    }

    //老师主页
    protected void setDetailTeacherMode(){
        ibBack.setVisibility(View.VISIBLE);
        ibRight.setVisibility(View.VISIBLE);
        // Clears the title and shows only the back button and the right image.
        ibRight.setImageResource(R.mipmap.more_gray);
        tvTitle.setText("");
    }

    //我的好友
    protected void setMyFriendsMode(){
        ibBack.setVisibility(View.VISIBLE);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.mipmap.addfriends);
        tvTitle.setText("我的好友");
    }

    //顶过的人
    protected void setPraiseUpListMode(){
        ibBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("取消顶");
        tvTitle.setText("顶过的人");
    }


    //发布状态
    protected void setPostStateMode() {
        tvTitle.setText("");
        // btnLeft is shown without its text being set here, so it shows whatever the layout or an
        // earlier setLeftButtonText call left on it.
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发送");
    }

    //我的留学
    protected void setProgressMode() {
        tvTitle.setText("我的留学");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("我的服务");
        // Opaque gray in ARGB: alpha is 0xff, and red, green and blue are each 0x99. The color
        // stays on btnRight in later modes that do not set one, such as the save-button modes.
        btnRight.setTextColor(0xff999999);
        ibBack.setVisibility(View.VISIBLE);
    }

    //问答社区页面
    protected void setQuestionMode() {
        tvTitle.setText("问答社区");
        ibBack.setVisibility(View.VISIBLE);
        ibRight.setVisibility(View.VISIBLE);
    ibRight.setImageResource(R.mipmap.ask_more);
    }

    //结伴出国页面
    protected void setGoTogetherMode(){
        tvTitle.setText("结伴出国");
        ibBack.setVisibility(View.VISIBLE);
    }

    //登录页面
    protected void setLoginMode(){
        tvTitle.setText("登录");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("注册");
        // This red text also persists into later modes that reuse btnRight without setting a
        // color.
        btnRight.setTextColor(Color.RED);
        ibBack.setVisibility(View.VISIBLE);
    }

    //注册页面
    protected void setRegisterMode(){
        ibBack.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
    }

    //我的页面
   protected void setMineFragmentMode(){
       // There is no back button in this mode; only the image button on the right is shown.
       ibRight.setVisibility(View.VISIBLE);
       ibRight.setImageResource(R.mipmap.mine_setting);
        // Sets the background from a color resource, replacing any color given to setBackground.
        // Since clearHeader leaves the background alone, it stays for later modes until
        // setBackground is called.
        headerContainer.setBackgroundResource(R.color.lucency);
       tvTitle.setText("");
    }

    //申请留学
    protected void setApplyStudyMode(){
       ibBack.setVisibility(View.VISIBLE);
       tvTitle.setText("申请留学");
    }

    //话题详情页面
    protected void setDetailTopicMode(){
        // Same title as setDetailTopicMode2, but ibBack's image and the title color are not
        // changed, so they keep whatever was last set.
        ibBack.setVisibility(View.VISIBLE);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setImageResource(R.mipmap.more_gray);
        tvTitle.setText("状态");
    }

    /**
     * Registers one listener per clickable control. Each wraps a fixed event name in a new Event
     * and passes it to the inherited DispatchEvent. The listeners are set once and survive mode
     * changes, because clearHeader hides views instead of removing them. tvTitle and ivDown get no
     * listener.
     */
    protected void initEvent() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(HEADER_BTN_BACK_CLICK);
                // Header.this is needed here because, inside the anonymous listener, this would
                // refer to the listener rather than the dispatcher.
                Header.this.DispatchEvent(event);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(HEADER_BTN_RIGHT_CLICK);
                Header.this.DispatchEvent(event);
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(HEADER_BTN_LEFT_CLICK);
                Header.this.DispatchEvent(event);
            }
        });

        leftRelativtelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No mode in this class shows the left layout after clearHeader hides it. So once
                // setViewMode has run, this event depends on other code making the layout visible
                // again.
                Event event = new Event(HEADER_RELATIVTELAYOUT_LEFT_CLICK);
                Header.this.DispatchEvent(event);
            }
        });

        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(HEADER_IMAGE_RIGHT_CLICK);
                Header.this.DispatchEvent(event);
            }
        });

        // ibRight2 is likewise never shown by any mode here, so its event is under the same
        // condition as the left layout's.
        ibRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(HEADER_IMAGE_RIGHT_CLICK2);
                Header.this.DispatchEvent(event);
            }
        });
    }
}
