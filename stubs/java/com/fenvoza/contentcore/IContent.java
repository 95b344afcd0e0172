// Stand-in for the host: a content item being saved or deleted, with its fields and the editor's extra values.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;

public interface IContent {
	long getID();

	long getSiteID();

	long getCatalogID();

	String getContentTypeID();

	Object getProp(String name);

	Mapx<String, Object> getFields();

	Object getField(String name);

	void setField(String name, Object value);

	Mapx<String, Object> getValues();
}
