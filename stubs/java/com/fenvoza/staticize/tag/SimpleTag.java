// Stand-in for the host's renderer (not rebuilt): the base of a template tag.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleTag implements IExtendItem {
	/**
	 * Where a tag writes.
	 */
	public static class PageContext {
		private final TemplateWriter out = new TemplateWriter();

		public TemplateWriter getOut() {
			return out;
		}
	}

	protected AbstractExecuteContext context;
	protected Mapx<String, Object> attributes = new Mapx<String, Object>(true);
	protected PageContext pageContext = new PageContext();

	/**
	 * The host runs a tag in a context, with its attributes.
	 */
	public void init(AbstractExecuteContext context, Mapx<String, Object> attributes) {
		this.context = context;
		this.attributes.putAll(attributes);
	}

	public PageContext getPageContext() {
		return pageContext;
	}

	public List<TagAttr> getTagAttrs() {
		return new ArrayList<TagAttr>();
	}

	public int onTagStart() throws TemplateRuntimeException {
		return 0;
	}

	public abstract String getPrefix();

	public abstract String getTagName();

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}
}
