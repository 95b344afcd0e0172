/*
 * Handles a support or oppose vote on one comment from a visitor who need not log in, and answers
 * with JSON. It loads the comment by ID, picks the message language from the site, and refuses a
 * second vote from the same client IP by searching the comment's stored IP list. Otherwise it
 * increments the chosen counter, appends the IP and saves both in a transaction. The reply carries
 * CommSupport, plus either a Span element id to refresh or a localized Message.
 */
package com.fenvoza.comment.ui;

import com.fenvoza.comment.code.CommentSupportTypeCode;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangMapping;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCComment;

public class CommentSupportUI extends UIFacade
{
	@Priv(login = false)
	@Alias("comment/support")
	public void support(ZAction za)
	{
		JSONObject json = new JSONObject();

		String ip = Request.getClientIP();
		long id = $L("ID");
		String type = $V("Type");
		Transaction trans = new Transaction();
		ZCComment comment = new ZCComment();
		comment.setID(id);
		// fill loads the stored row; the SiteID, counters and IP list used below all come from it.
		comment.fill();

		long siteID = $L("SiteID");
		// A SiteID in the request takes precedence. Zero falls back to the comment's own site, and
		// if that is also zero the default language is kept.
		if (siteID == 0L) {
			siteID = comment.getSiteID();
		}

		String lang = LangMapping.getInstance().getDefaultLanguage();
		if (siteID != 0L) {
			lang = SiteUtil.getDAO(siteID).getLanguage();
		}

		// Each IP may vote only once per comment; voters are stored as ";ip1;ip2;"
		String supportAntiIP = comment.getSupportAntiIP();
		if ((StringUtil.isNotEmpty(supportAntiIP)) && (supportAntiIP.indexOf(";" + ip + ";") >= 0)) {
			json.put("CommSupport", false);

			json.put("Message", Lang.get(lang, "Comment.CommentSupportUI.SupportCheckFail", new Object[0]));
			za.end(json.toString());
			return;
		}
		// Any type value not recognized as support is counted as an oppose vote.
		if (CommentSupportTypeCode.isSupport(type)) {
			comment.setSupporterCount(comment.getSupporterCount() + 1L);
		} else {
			comment.setAntiCount(comment.getAntiCount() + 1L);
		}
		// An empty list starts with ";" so the result stays in the ";ip;" form. For example, ";a;"
		// plus IP b becomes ";a;b;".
		comment.setSupportAntiIP((StringUtil.isEmpty(supportAntiIP) ? ";" : supportAntiIP) + ip + ";");
		trans.add(comment, 2);
		if (trans.commit()) {
			json.put("CommSupport", true);
			if (CommentSupportTypeCode.isSupport(type)) {
				// For comment 42 the Span is "42_SupportCount", naming the page element whose
				// count should change.
				json.put("Span", id + "_SupportCount");
			} else {
				json.put("Span", id + "_AntiCount");
			}
		} else {
			json.put("CommSupport", false);

			if (CommentSupportTypeCode.isSupport(type)) {
				json.put("Message", Lang.get(lang, "Comment.CommentSupportUI.SupportFialed", new Object[0]));
			} else {
				json.put("Message", Lang.get(lang, "Comment.CommentSupportUI.AntiFailed", new Object[0]));
			}
		}
		za.end(json.toString());
	}
}
