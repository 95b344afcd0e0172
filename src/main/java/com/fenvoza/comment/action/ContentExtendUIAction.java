/*
 * Adds the comment section to the content editor. It loads the catalog named by the request's
 * CatalogID, passes that catalog's content type to the template as ContentType, then includes the
 * template.
 */
package com.fenvoza.comment.action;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.schema.ZCCatalog;

public class ContentExtendUIAction extends ZhtmlExtendAction {

	public boolean isUsable() {
		return true;
	}

	public void execute(ZhtmlContext context) throws ExtendException {
		ZCCatalog catalog = CatalogUtil.getDAO(context.getRequest().getLong("CatalogID"));
		// An unknown catalog ID includes nothing.
		if (catalog == null)
			return;
		context.getRequest().put("ContentType", catalog.getContentType());
		context.include("comment/contentEditorExtend.zhtml");
	}

}
