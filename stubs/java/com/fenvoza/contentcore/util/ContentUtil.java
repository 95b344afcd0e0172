// Stand-in for the host: the published address of a content item.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCContent;

public class ContentUtil {
	/**
	 * The context's Prefix, then the catalog's inner code and the content's ID.
	 */
	public static String getContentLink(ZCContent content, AbstractExecuteContext context) {
		String prefix = context.eval("Prefix");
		return (prefix == null ? "" : prefix) + content.getCatalogInnerCode() + "/" + content.getID() + ".shtml";
	}
}
