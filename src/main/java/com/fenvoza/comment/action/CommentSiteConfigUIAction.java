/*
 * Extension action that puts the site-level comment settings form on a page by including its
 * template into the zhtml context.
 */
package com.fenvoza.comment.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 扩展点 - 站点级评论设置
 */
public class CommentSiteConfigUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("comment/commentSiteConfigExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}

}
