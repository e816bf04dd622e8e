/*
 * Describes the event an API manager dispatches and names the string event types that listeners
 * register under. The event carries a generic result in data, plus errorCode, errorMsg, rawString
 * and exception, all public and left at their defaults until the sender assigns them.
 * BaseActivity.getAPIManager listens for REQUEST_START, ERROR and REQUEST_COMPLETE to drive its
 * progress dialog and error toast, while the other constants name individual request outcomes. A
 * sender and its listeners are paired by the constant's string value, so both sides must use the
 * same constant.
 */
package com.welvodor.api;

import org.firefox.event.Event;

/**
 * T is chosen by whoever creates the event and fixes the type of data. Listeners declared as
 * ICallBack<APIManagerEvent> use the raw type, so reading data there yields Object and needs a
 * cast.
 */
public class APIManagerEvent<T> extends Event {
	/**
	 * 网络请求开始
	 */
	public static final String REQUEST_START = "request_start";

	/**
	 * 网络请求结束
	 */
	public static final String REQUEST_COMPLETE = "request_complete";

	/**
	 * 网络请求出错
	 */
	public static final String ERROR = "error";

	/**
	 * Only the event type is set here. data, errorMsg, rawString and exception start null and
	 * errorCode starts at 0, so a listener should not assume any payload field was filled.
	 */
	public APIManagerEvent(String eventType) {
		super(eventType);
	}

	/**
	 * Stays null until the sender assigns it, so check it before use.
	 */
	public T data;
	/**
	 * Defaults to 0. BaseActivity's ERROR listener compares it with Cfg.ERROR_TOKEN_EXPIRE.
	 */
	public int errorCode;
	/**
	 * BaseActivity's ERROR listener passes this straight to a toast, so a null or empty value
	 * shows an empty toast.
	 */
	public String errorMsg;
	public String rawString;
	public Exception exception;

	/*
	 * 请求到员工信息
	 */
	public static final String GET_USER_INFO = "get_user_info";

	/*
	 * 搜索完成
	 */
	public static final String SEARCH_COMPLETE = "search_complete";

	/*
	 * 搜索到好友
	 */
	public static final String SEARCH_FRIEND = "search_friend";

	/*
	 * 删除收藏列表
	 */
	public static final String DELETE_COLLECT_LIST = "delete_collect_list";

	/*
	 * 搜索到学校
	 */
	public static final String SEARCH_SCHOOL = "search_school";

	/*
	 * 获取互动列表
	 */
	public static final String GET_MY_ORDER_LIST_COMPLETE = "get_my_order_list_complete";

	/*
	 * 获取UI定制信息
	 */
	public static final String GET_SYSTEM_DATA_COMPLETE = "get_system_data_complete";

	/*
	 * 修改用户信息
	 */
	public static final String MODIFY_USER_INFO_COMPLETE = "modify_user_info_complete";

	/*
	 * 获取好友列表
	 */
	public static final String GET_FIREND_LIST = "get_firend_list";

	/*
	 * 获取收藏列表
	 */
	public static final String GET_COLLECT_LIST = "get_collect_list";

	/*
	 * 删除动态
	 */
	public static final String DELETE_FCIRCLE = "delete_fcircle";

	/*
	 * 获取Frcile详情
	 */
	public static final String GET_FCIRCLE_DETAIL = "get_fcircle_detail";

	/*
	 * 获取Frcile点赞列表
	 */
	public static final String GET_FCIRCLE_LIKE = "get_fcircle_like";

	/*
	 * 获取Frcile点评列表
	 */
	public static final String GET_FCIRCLE_REVIEW_LIKE = "get_fcircle_review_like";

	/*
	 * 获取发现列表
	 */
	public static final String GET_DISCOVER_LIST_COMPLETE = "get_discover_list_complete";

	/*
	 * 获取发现首页数据
	 */
	public static final String GET_TOPIC_COMPLETE = "get_topic_complete";

	/*
	 * 获取热门话题
	 */
	public static final String GET_HOME_TOPIC_COMPLETE = "get_home_topic_complete";

	/*
	 * 搜索话题
	 */
	public static final String GET_RESULT_LIST_COMPLETE = "get_result_list_complete";

	/*
	 * 当前用户话题列表
	 */
	public static final String GET_CHAT_LSIT_COMPLETE = "get_chat_list_complete";

	/*
	 * 获取当前配置信息
	 */
	public static final String GET_PROFIEL_COMPLETE = "get_profile_complete";

	/**
	 * 神灯设置乐聊接受报价
	 */
	public static final String GET_MASTERSETTING_COMPLETE = "git_MasterSetting_complete";

	/**
	 * 神灯设置乐聊回答个数
	 */
	public static final String GET_MASTERSETTING_NUM_COMPLETE = "git_MasterSetting_num_complete";

	/**
	 * 神灯设置乐聊价格
	 */
	public static final String GET_MASTERSETTING_PRICE_COMPLETE = "git_MasterSetting_price_complete";

	/**
	 * 神灯接收未读状态
	 */
	public static final String GET_MASTERSETTING_SWITCH_COMPLETE = "git_MasterSetting_switch_complete";

	/**
	 * 获取当前城市
	 */
	public static final String GET_CITY_COMPLETE = "git_city_complete";

	/**
	 * 获取子分类
	 */
	public static final String GET_ONLY_TYPE_COMPLETE = "get_only_type_complete";

	/**
	 * 修改密码
	 */
	public static final String CHANGEPASSWORD_COMPLETE = "changepassword_complete";

	/**
	 * 送接机点赞
	 */
	public static final String PRAISE_MASTER_COMPLETE = "praise_master_complete";

	/**
	 * 获取地址列表
	 */
	public static final String GET_ADDRESS_COMPLETE = "get_address_complete";

	/**
	 * The value is the constant name in lower case, and listeners must register with this exact
	 * string.
	 */
	public static final String GET_TWO_MEMBER_INFO_COMPLETE = "get_two_member_info_complete";

	/**
	 * 添加地址
	 */
	public static final String ADD_ADDRESS_COMPLETE = "add_address_complete";

	/**
	 * 删除地址
	 */
	public static final String DELETE_ADDRESS_COMPLETE = "delete_address_complete";

	/**
	 * 获取申请历史
	 */
	public static final String GET_WITHDRAW_COMPLETE = "get_withdraw_complete";

	/**
	 * 百分比提成信息
	 */
	public static final String GET_DEFAULTACCOUNT_COMPLETE = "get_default_complete";

	/**
	 * 分润转余额信息
	 */
	public static final String PAY_BALANCE_COMPLETE = "pay_balance_complete";

	/**
	 * 查询余额信息
	 */
	public static final String GET_BALANCE_COMPLETE = "get_balanace_complete";

	/**
	 * 券码交易记录
	 */
	public static final String GET_SCORE_LIST_COMPLETE = "get_score_list_complete";

	/**
	 * 发表话题
	 */
	public static final String SEND_TOPIC_COMPLETE = "send_topic_complete";

	/**
	 * 获取默认分享地址
	 */
	public static final String GETPATH_COMPLETE = "getpath_complete";

	/*
	 * 头像上传完成
	 */
	public static final String CHANGE_PHOTO_COMPLETE = "change_photo_complete";

	/*
	 * 登录完成
	 */
	public static final String LOGIN_COMPLETE = "login_complete";
	public static final String REGIST_COMPLETE = "regist_complete";

	public static final String GET_SIMPLE_USER_INFO = "get_simple_user_info";
	public static final String GET_SCHOOL = "get_school";

	/*
	 * 获取积分
	 */
	public static final String GET_SCORE_COMPLETE = "get_score";
	public static final String GET_SITE_SET = "get_site_set";

	/*
	 * 获取Frcile主界面动态
	 */
	public static final String GET_FCIRCLE_HOME = "get_fcircle_home";

	/*
	 * 获取Frcile主界面我的动态
	 */
	public static final String GET_MY_FCIRCLE = "get_my_fcircle";

	/*
	 * 点赞
	 */
	public static final String SET_FCIRCLE_LIKE = "set_fcircle_like";

	/*
	 * 取消点赞
	 */
	public static final String CANCEL_FCIRCLE_LIKE = "cancel_fcircle_like";

	/*
	 * manager获取专家资料
	 */
	public static final String GET_EXPERT_DETAIL_COMPLETE = "get_expert_detail_complete";

	/*
	 * 修改密码
	 */
	public static final String CHANGE_PASSWORD_COMPLETE = "change_password_complete";

	/*
	 * manager获取专家产品信息
	 */
	public static final String GET_EXPERT_PRODUCT_COMPLETE = "get_expert_product_complete";

	/*
	 * manager获取收藏列表
	 */
	public static final String GET_FAVOURITE_LIST_COMPLETE = "get_favourite_list_complete";

	/*
	 * 收藏
	 */
	public static final String COLLECT_COMPLETE = "collect_complete";

	/*
	 * manager获取点评列表
	 */
	public static final String GET_COMMENT_LIST_COMPLETE = "get_comment_list_complete";

	/*
	 * 获取沙龙详情
	 */
	public static final String GET_DETAIL_SALON_COMPLETE = "get_detail_salon_complete";

	/*
	 * 获取产品类型
	 */
	public static final String GET_PRODUCT_TYPE_COMPLETE = "get_product_type_complete";

	// 订单信息
	public static final String ORDER_ADD_COMPLETE = "order_add_complete";

	public static final String SALON_ORDER_ADD_COMPLETE = "order_add_complete";

	/**
	 * 上传图片获取地址
	 */
	public static final String POST_COMPLETE = "post_complete";

	public static final String CREATE_FCIRCLE_REVIEW = "create_fcircle_review";

	/*
	 * 发现首页获取资讯
	 */
	public static final String GET_NEWS_INDEX_COMPLETE = "get_news_index_complete";

	/*
	 * 发现首页获取资讯
	 */
	public static final String GET_INDEX_LIST_COMPLETE = "get_index_list_complete";

	/*
	 * 发现提交点评
	 */
	public static final String SUBMIT_COMMENT_COMPLETE = "submit_comment_complete";

	/* 获取支付信息 */
	public static final String GET_PAY_INFO = "get_pay_info";

	/* 提交乐聊订单 */
	public static final String SUBMIT_ORDER_CHAT_COMPLETE = "submit_order_chat_complete";

	/* 获取乐聊详情 */
	public static final String GET_ORDER_DETAIL_COMPLETE = "get_order_detail_complete";

	/* 确认乐聊列表 */
	public static final String CONFIRM_ORDER_CONSULT_COMPLETE = "confirm_order_consult_complete";

	/* 拒绝乐聊 */
	public static final String REJECT_ORDER_COMPLETE = "reject_order_complete";

	/* 分享库 */
	public static final String SHARE_MASTER_COMPLETE = "share_master_complete";

	/* 专家申请提交 */
	public static final String APPLY_EXPERT_COMPLETE = "apply_expert_complete";

	public static final String GET_ORDER_CONSULT_COMPLETE = "get_order_consult_complete";

	public static final String SEND_ORDER_CONSULT_COMPLETE = "send_order_consult_complete";

	public static final String SUBMIT_EXPERT_COMPLETE = "submit_expert_complete";

	/* 意见反馈 */
	public static final String SEND_FEEDBACK_COMPLETE = "send_feedback_complete";

	public static final String GET_INDEX_FRIENDS = "get_index_friends";
	public static final String EASEMOB_ADD_FRIEND = "easemob_add_friend";

	/* 获取找回密码验证码 */
	public static final String SEND_FORGET_PASSWORD_COMPLETE = "send_forget_password_complete";

	public static final String SEND_RECOMMEND_COMPLETE = "send_recommend_complete";

	/*
	 * 设置创建收藏
	 */
	public static final String SET_MEMBER_COLLECT = "set_member_collect";

}
