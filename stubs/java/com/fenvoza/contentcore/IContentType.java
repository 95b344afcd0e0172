// Stand-in for the host: a content type.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCContent;

public interface IContentType extends IExtendItem {
	String getDetailPreviewURL();

	IContent loadContent(ZCContent content, Mapx<String, Object> props);
}
