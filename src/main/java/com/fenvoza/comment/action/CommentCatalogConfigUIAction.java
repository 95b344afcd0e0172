/*
 * Extension action that puts the catalog-level comment settings form on a page by including its
 * template into the zhtml context.
 */
package com.fenvoza.comment.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 扩展点 - 评论栏目级配置
 */
public class CommentCatalogConfigUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("comment/commentCatalogConfigExtend.zhtml");
	}

	public boolean isUsable() {
		return true;
	}

}
