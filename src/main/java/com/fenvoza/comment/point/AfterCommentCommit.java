/*
 * Adapts the generic extension-action call for the after-comment-commit point. The first argument
 * is cast to a string-keyed map of the published comment and handed to the abstract execute, and
 * null is always returned.
 */
package com.fenvoza.comment.point;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 评论提交成功后的事件
 */

public abstract class AfterCommentCommit implements IExtendAction
{
	public static final String ID="com.fenvoza.comment.extend.AfterCommentCommit";

	public Object execute(Object[] args) throws ExtendException
	{
		// The cast is unchecked. A first argument of another type fails with ClassCastException,
		// and an empty args array fails with ArrayIndexOutOfBoundsException.
		@SuppressWarnings("unchecked")
		Mapx<String, Object> res = (Mapx<String, Object>) args[0];

		execute(res);

		return null;
	}

	/**
	 * 执行评论发表后的扩展
	 * @param res 发布的评论信息
	 */
	public abstract void execute(Mapx<String, Object> res);

}
