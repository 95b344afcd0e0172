// Stand-in for the host's renderer (not rebuilt): the base of a tag that lists rows.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.List;

public abstract class AbstractListTag extends SimpleTag {
	protected String item;
	protected DataTable data;
	protected String condition;
	protected int count = 20;
	protected int pageTotal;

	@Override
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("count", false, 8, "@{Staticize.ListTag.Count}"));
		list.add(new TagAttr("condition", false, 1, "@{Staticize.ListTag.Condition}"));
		list.add(new TagAttr("pagesize", false, 8, "@{Staticize.ListTag.PageSize}"));
		return list;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public DataTable getData() {
		return data;
	}

	public String getItem() {
		return item;
	}

	public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

	public abstract int getPageTotal();
}
