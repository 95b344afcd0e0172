// Stand-in for the host: its content types (articles and images), and content items loaded through them.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.LangMapping;
import com.fenvoza.schema.ZCContent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentTypeService {
	private static final Map<String, IContentType> types = new LinkedHashMap<String, IContentType>();

	static {
		types.put("Article", new HostContentType("Article", "@{Contentcore.Article}"));
		types.put("Image", new HostContentType("Image", "@{Contentcore.Image}"));
	}

	public static IContentType getContentType(String id) {
		return id == null ? null : types.get(id);
	}

	public static Collection<IContentType> getAllContentType() {
		return types.values();
	}

	/**
	 * Adds column + "Name" with each type's name.
	 */
	public static void decode(DataTable dt, String column) {
		Mapx<String, String> names = new Mapx<String, String>();
		for (IContentType type : types.values()) {
			names.put(type.getExtendItemID(), LangMapping.get(type.getExtendItemName()));
		}
		dt.decodeColumn(column, names);
	}

	private static class HostContentType implements IContentType {
		private final String id;
		private final String name;

		HostContentType(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getExtendItemID() {
			return id;
		}

		public String getExtendItemName() {
			return name;
		}

		public String getDetailPreviewURL() {
			return "contentcore/" + id.toLowerCase() + "Preview.zhtml";
		}

		public IContent loadContent(ZCContent content, Mapx<String, Object> props) {
			return new HostContent(content.toMapx(), props == null ? new Mapx<String, Object>() : props);
		}
	}

	/**
	 * A content item: its row's fields, and the editor's extra values as props.
	 */
	private static class HostContent implements IContent {
		private final Mapx<String, Object> fields;
		private final Mapx<String, Object> props;

		HostContent(Mapx<String, Object> fields, Mapx<String, Object> props) {
			this.fields = fields;
			this.props = props;
		}

		public long getID() {
			return fields.getLong("ID");
		}

		public long getSiteID() {
			return fields.getLong("SiteID");
		}

		public long getCatalogID() {
			return fields.getLong("CatalogID");
		}

		public String getContentTypeID() {
			return fields.getString("ContentTypeID");
		}

		public Object getProp(String name) {
			return props.get(name);
		}

		public Mapx<String, Object> getFields() {
			return fields;
		}

		public Object getField(String name) {
			return fields.get(name);
		}

		public void setField(String name, Object value) {
			fields.put(name, value);
		}

		public Mapx<String, Object> getValues() {
			return fields;
		}
	}
}
