/*
 * Validates a proposed comment on a content item during construction and keeps the outcome in
 * read-only fields. The constructor loads the content, resolves the commenting member, and then
 * applies checks in order: the catalog's login setting, empty and length limits, the comment
 * period, the catalog's URL setting and any registered pre-commit extensions. It stops at the
 * first failure. On failure, valid stays false and message usually holds a localized reason. If
 * all checks pass, valid becomes true.
 */
package com.fenvoza.comment.bl;

import com.fenvoza.comment.property.CommentLogin;
import com.fenvoza.comment.property.CommentUrlEnable;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCMember;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentCheck {
	private ZCContent content;
	private String language;
	private ZCMember member;
	/**
	 * Starts false so that every early return in the constructor reports failure; only the last
	 * step sets it true.
	 */
	private boolean valid = false;
	private String message;

	public ZCContent getContent() {
		return content;
	}

	public String getLanguage() {
		return language;
	}

	public ZCMember getMember() {
		return member;
	}

	public boolean isValid() {
		return valid;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param relaID
	 *            受评论对象ID（由于type不支持其他类型的受评论对象，relaID实际为内容ID）
	 * @param commentContent
	 *            评论内容
	 * @param uid
	 *            用户ID
	 */
	public CommentCheck(long relaID, String commentContent, long uid) {
		content = new ZCContent();
		content.setID(relaID);
		// When the content cannot be loaded, language has not been set yet, so this message is
		// looked up without a site language.
		if (!content.fill()) {
			message = Lang.get("Common.InvalidID");
			return;
		}
		// Later messages use the language of the content's site.
		language = SiteUtil.getDAO(content.getSiteID()).getLanguage();
		// A signed-in member whose record fails to load is treated as having no member. A caller
		// who is not signed in but passes a uid that fails to load is rejected outright. A uid of
		// 0 means no member.
		if (Member.isLogin()) {
			member = new ZCMember();
			member.setID(Member.getUID());
			if (!member.fill()) {
				member = null;
			}
		} else if (uid != 0) {
			member = new ZCMember();
			member.setID(uid);
			if (!member.fill()) {
				message = Lang.get(language, "Comment.PleaseLoginFirst");
				return;
			}
		}
		// Applies only when the content's catalog requires login. By this point member is null if
		// nobody is signed in and uid was 0, or if a signed-in member's record failed to load.
		if (CommentLogin.getValue(content.getCatalogID()) && member == null) {
			message = Lang.get(language, "Comment.PleaseLoginFirst");
			return;
		}
		if (StringUtil.isEmpty(commentContent)) {
			message = Lang.get(language, "Comment.CommentService.dealSubmit.CommitContentNull");
			return;
		}
		// Counts Java chars, so 200 characters pass and 201 are rejected.
		if (commentContent.length() > 200) {
			message = Lang.get(language, "Comment.CommentService.dealSubmit.ContentLarger");
			return;
		}
		if (CommentBL.isExpired(content)) {
			message = Lang.get(language, "Comment.CommentPeriodHasexPired");
			return;
		}
		// The pattern is case-insensitive. It matches word runs joined by dots that end in net,
		// com, cn, org, cc, tv or one to three digits, with an optional scheme and path. For
		// example, "abc.com" and "ABC.COM" match, and so does "1.2", because "1." is followed by
		// the digit 2.
		if (!CommentUrlEnable.getValue(content.getCatalogID())) {
			// 正则表达式过滤内容中的连接
			String regex = "(((http|https|ftp):(\\/\\/|\\\\\\\\))*((\\w)+[.]){1,}(net|com|cn|org|cc|tv|[0-9]{1,3})" + "(((\\/[\\~]*|\\\\[\\~]*)(\\w)+)|[.](\\w)+)*" + "(((([?](\\w)+){1}[=]*))*((\\w)+){1}([\\&](\\w)+[\\=](\\w)+)*)*)";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE + Pattern.DOTALL);
			Matcher matcher = pattern.matcher(commentContent);
			if (matcher.find()) {
				message = Lang.get(language, "Comment.CanNotEnterUrl");
				return;
			}
		}
		Object[] objs = ExtendManager.invoke("com.fenvoza.comment.extend.BeforeCommentCommit", new Object[] { content });
		if (objs != null) {
			for (Object obj : objs) {
				// An extension that returns false rejects the comment without setting message, so
				// valid can be false while message is null.
				if (!(Boolean) obj) {
					return;
				}
			}
		}
		valid = true;
	}
}
