/*
 * Maps app-scheme strings to screens and actions by testing prefixes in a fixed order. The first
 * prefix that matches wins, and its query parameters are read with Uri.parse. dispatchScheme
 * returns true whenever a known prefix matches, even if no screen opens because a parameter is
 * missing. It returns false only when no prefix matches, and openOrWebView then falls back to a
 * web page. openMainTab builds a main-scheme string and sends it through the same path.
 */
package com.alvetia.shop.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.main.ClipboardUtils;
import com.alvetia.shop.message.chat.redpacket.RedPacketDetailActivity;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;
import com.alvetia.shop.message.group.NearbyGroupActivity;
import com.alvetia.shop.message.group.invite.InviteCodeDialog;
import com.alvetia.shop.mine.coin.CoinDetailActivity;
import com.alvetia.shop.mine.coin.CoinExchangeActivity;
import com.alvetia.shop.mine.coin.MoneyDetailActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyProgressActivity;
import com.alvetia.shop.product.ProductDetailActivity;
import com.alvetia.shop.search.SearchActivity;
import com.alvetia.shop.subject.SubjectActivity;
import com.alvetia.shop.task.TaskCenterActivity;
import com.alvetia.shop.user.BindPhoneActivity;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

public class SchemeRouter {
	
	public static void openMainTab(Context context, int mainTabPos){
		handleScheme(context, "ftsq://main?tab="+mainTabPos);
	}
	
	/**
	 * Empty input does nothing. A web page opens only when no prefix matched and forceWeb is true,
	 * so a matched prefix such as share never falls through to the web.
	 */
	public static void openOrWebView(Context context, String scheme, boolean forceWeb){
		if (TextUtils.isEmpty(scheme))
			return;
		boolean schemeHandled = dispatchScheme(context, scheme);
		if (!schemeHandled && forceWeb){
			WebViewActivity.startActivity(context, scheme);
		}
	}

	/**
	 * Returns false for empty input or an unknown prefix, so a caller can tell whether the string
	 * was consumed.
	 */
	public static boolean handleScheme(Context context, String scheme) {
		if (TextUtils.isEmpty(scheme))
			return false;
		boolean schemeHandled = dispatchScheme(context, scheme);
		return schemeHandled;
	}
	
	private static boolean dispatchScheme(@NonNull Context context, String scheme){
		if (TextUtils.isEmpty(scheme))
			return false;
		if (scheme.startsWith("ftsq://main")){
			/**
			 * ftsq://main?tab=0
			 */
			Intent intent = new Intent(context, MainActivity.class);
			
			Uri schemeUri = Uri.parse(scheme);
			String tabString = schemeUri.getQueryParameter("tab");
			// The tab defaults to 0. "tab=3" gives 3, and "tab=abc" throws inside parseInt, which
			// is caught, so the tab stays 0.
			int tab = 0;
			if (tabString != null && !TextUtils.isEmpty(tabString)){
				try {
					tab = Integer.parseInt(tabString);
				} catch (Exception e) {
				}
			}
			intent.putExtra("main_tab_pos", tab);
			// NEW_TASK lets this start from a Context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}
		if (scheme.startsWith("ftsq://product/search")){
			/**
			 * ftsq://product/search?text=喜剧
			 */
			Uri schemeUri = Uri.parse(scheme);
			String text = schemeUri.getQueryParameter("text");
			// text may be null when the parameter is absent; it is passed on unchanged.
			SearchActivity.start(context, text);
			return true;
		}
		if (scheme.startsWith("ftsq://product/detail")){
			/**
			 * ftsq://product/detail?pid=14669
			 */
			Uri schemeUri = Uri.parse(scheme);
			String pid = schemeUri.getQueryParameter("pid");
			String model = schemeUri.getQueryParameter("model");
			// model is optional and may be null.
			ProductDetailActivity.start(context, pid, model);
			return true;
		}
		if (scheme.startsWith("ftsq://subject")){
			/**
			 * ftsq://subject?id=108512
			 */
			Uri schemeUri = Uri.parse(scheme);
			String id = schemeUri.getQueryParameter("id");
			SubjectActivity.start(context, id);
			return true;
		}
		if (scheme.startsWith("ftsq://login")){
            UserLoginActivity.start(context);
			return true;
		}
		// Reported as handled with no action, so openOrWebView does not open it in a WebView.
		if (scheme.startsWith("ftsq://share")){
			return true;
		}
		if (scheme.startsWith("ftsq://redpacket")){
			/**
			 * ftsq://redpacket?id=2232222
			 * ftsq://redpacket?id=2232222&msgUUID=a98452ab-01cf-4bf8-97f6-eb4060726e7a
			 */
			Uri schemeUri = Uri.parse(scheme);
			String id = schemeUri.getQueryParameter("id");
			String msgUUID = schemeUri.getQueryParameter("msgUUID");
			// Without an id nothing opens, but true is still returned. msgUUID is optional.
			if (!TextUtils.isEmpty(id)){
				RedPacketDetailActivity.start(context, id, msgUUID);
			}
			return true;
		}
		if (scheme.startsWith("ftsq://bind")){
			/**
			 * ftsq://bind?type=phone
			 * ftsq://bind?type=taobao
			 */
			Uri schemeUri = Uri.parse(scheme);
			String type = schemeUri.getQueryParameter("type");
			// Only "phone" and "taobao" act; any other or missing type is swallowed with true.
			if (TextUtils.equals(type, "phone")){
				BindPhoneActivity.start(context);
			}else if (TextUtils.equals(type, "taobao")){
				UserHelper.openTaobaoAuth(context);
			}
			return true;
		}
		if (scheme.startsWith("ftsq://invitecode")){
			/**
			 * ftsq://invitecode
			 * input invite code
			 */
			showInviteDialog(context);
			return true;
		}
		if (scheme.startsWith("ftsq://copy")){
			/**
			 * ftsq://copy?text=abc
			 */
			Uri schemeUri = Uri.parse(scheme);
			String text = schemeUri.getQueryParameter("text");
			// A missing text parameter returns true without copying anything.
			if (text == null)
				return true;
			// A literal backslash followed by n in the text, as in "a\nb", becomes a real line
			// break, so the copied text has two lines.
			text = text.replace("\\n", "\n");//解析文本中所有的换行（\n转义字符）
			ClipboardUtils.copyToClipboard(context, text, "复制成功");
			return true;
		}
		if (scheme.startsWith("ftsq://groupnearby")) {
			/**
			 * ftsq://groupnearby
			 * group nearby
			 */
			NearbyGroupActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://sendredpacket")) {
			/**
			 * ftsq://sendredpacket
			 * send redpacket in chat
			 */
			SendRedPacketActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://coindetail")) {
			/**
			 * ftsq://coindetail
			 * coin detail
			 */
			CoinDetailActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://coinexchange")) {
			/**
			 * ftsq://coinexchange
			 * coin exchange
			 */
			CoinExchangeActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://cashdetail")) {
			/**
			 * ftsq://cashdetail
			 * money detail
			 */
			MoneyDetailActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://cashoutapply")) {
			/**
			 * ftsq://cashoutapply
			 * withdraw money
			 */
			WithdrawMoneyActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://cashoutprogress")) {
			/**
			 * ftsq://cashoutprogress
			 * withdraw progress
			 */
			WithdrawMoneyProgressActivity.start(context);
			return true;
		}
		if (scheme.startsWith("ftsq://task")) {
			/**
			 * ftsq://task
			 * task center
			 */
			TaskCenterActivity.start(context);
			return true;
		}

		return false;
	}

	/**
	 * The dialog goes into DialogQueue rather than being shown directly, so it waits its turn
	 * behind any queued dialogs.
	 */
	private static void showInviteDialog(Context context){
		InviteCodeDialog dialog = new InviteCodeDialog(context);
		DialogQueue.getInstance().enqueue(dialog);
	}

	/**
	 * Holds a single entry that matches the share prefix handled in dispatchScheme.
	 */
	public static final String[] SHARE_SCHEMES = new String[]{
			"ftsq://share"
	};
}
