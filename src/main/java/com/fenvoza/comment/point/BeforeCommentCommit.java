/*
 * Adapts the generic extension-action call for the before-comment-commit point. The first argument
 * is cast to ZCContent and the answer of canComment is returned as the action's result.
 */
package com.fenvoza.comment.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCContent;

/**
 * 评论提交前的事件
 */

public abstract class BeforeCommentCommit implements IExtendAction
{
	public static final String ID="com.fenvoza.comment.extend.BeforeCommentCommit";

	
	public Object execute(Object[] args) throws ExtendException
	{
		ZCContent content=(ZCContent) args[0];
		// The primitive boolean is autoboxed to Boolean to fit the Object return type.
		return canComment(content);
	}
	
	/**
	 *判断是否可以进行评论当前内容 
	 */
	public abstract boolean canComment(ZCContent content);
}
