/*
 * Before content is saved, this writes its comment settings into the ConfigProps property string.
 * When commenting is on, a missing start or end time is filled from the catalog's default, or else
 * from the publish or downline date. A start later than the end is rejected. When commenting is
 * off, both times are cleared. Nothing is written unless every check passes and the final setField
 * runs.
 */
package com.fenvoza.comment.action;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.BeforeContentSave;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;

import java.util.Date;

public class BeforeContentSaveAction extends BeforeContentSave {
	@Override
	public boolean isUsable() {
		return true;
	}
	@Override
	public void execute(Transaction tran, IContent content) {
		if(!ObjectUtil.empty(tran) && !ObjectUtil.empty(content)){
			long contentID=content.getID();
			String contentType=content.getContentTypeID();
			long siteID=content.getSiteID();
			String commentEnable = (String) content.getProp("CommentEnable");
			// Skips content without a positive ID and site ID, a content type, or a submitted
			// CommentEnable value; its ConfigProps stays as it was.
			if(contentID<=0L || siteID<=0L || StringUtil.isNull(contentType) ||StringUtil.isNull(commentEnable))return;

			String props = content.getFields().getString("ConfigProps");
			if (YesOrNo.isYes(commentEnable)) {
				props = PropertyUtil.setValue(props,"CommentEnable" ,"Y");

				if (!ObjectUtil.empty(content.getProp("CommentStartTime")) && !ObjectUtil.empty(content.getProp("CommentEndTime"))) {
					// A compare result of 1 means the user-entered start is later than the end.
					// That records an error and returns before ConfigProps is touched.
					if (DateUtil.compare(content.getProp("CommentStartTime").toString(), content.getProp("CommentEndTime").toString()) == 1) {
						Errorx.addError(Lang.get("Comment.endTimeAfterStarTime"));
						return;
					}
				}
				
				// 未设置时间时使用栏目的默认时间来填充
				long CatalogID = content.getCatalogID();
				ZCCatalog catalog = CatalogUtil.getDAO(CatalogID);
				String catalogendtime = PropertyUtil.getValue(catalog.getConfigProps(),"CommentEndTime");
				String catalogstarttime = PropertyUtil.getValue(catalog.getConfigProps(),"CommentStartTime");
				String startTime;
				String endTime;

				// Each bound is resolved in order: the content's own value, then the catalog
				// default, then PublishDate for the start or DownlineDate for the end.
				if (ObjectUtil.empty(content.getProp("CommentStartTime"))) {
					if (StringUtil.isNotEmpty(catalogstarttime)) {
						startTime = catalogstarttime;
					} else {
						startTime = DateUtil.toDateTimeString((Date) content.getField("PublishDate"));
					}
				} else {
					startTime = content.getProp("CommentStartTime").toString();
				}

				if (ObjectUtil.empty(content.getProp("CommentEndTime"))) {
					if (StringUtil.isNotEmpty(catalogendtime)) {
						endTime = catalogendtime;
					} else {
						endTime = DateUtil.toDateTimeString((Date) content.getField("DownlineDate"));
					}
				} else {
					endTime = content.getProp("CommentEndTime").toString();
				}
				// This second check covers times taken from the catalog or the dates, using the
				// full date-time pattern. It is skipped when either side is empty.
				if (ObjectUtil.notEmpty(startTime)&&ObjectUtil.notEmpty(endTime)) {
					if (DateUtil.compare(startTime, endTime,"yyyy-MM-dd HH:mm:ss") == 1) {
						Errorx.addError(Lang.get("Comment.endTimeAfterStarTime"));
						return;
					}
				}
				
				props = PropertyUtil.setValue(props, "CommentStartTime", startTime);
				props = PropertyUtil.setValue(props, "CommentEndTime", endTime);
			} else {
				// Disabling stores N and blanks both times, so no stale window stays in the props.
				props = PropertyUtil.setValue(props, "CommentEnable","N");
				props = PropertyUtil.setValue(props, "CommentStartTime","");
				props = PropertyUtil.setValue(props, "CommentEndTime","");
			}
			// Only this assignment stores the result; every early return above leaves the field
			// unchanged.
			content.setField("ConfigProps", props);
		}
		
	}

}
