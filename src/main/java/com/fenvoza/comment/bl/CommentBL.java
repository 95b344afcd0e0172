/*
 * Business logic for comments: creating comments and replies, deciding whether content accepts
 * comments, and keeping per-content statistics. addComment and replyComment build a ZCComment,
 * insert it on the caller's transaction, and approve it at once when the catalog needs no review.
 * Only top-level comments feed statComment. statComment and delStatComment keep one
 * ZCCommentStatistics row per site, catalog, type and content, with score and tag tallies held as
 * property strings. getContentCommentEnable and isExpired combine settings from the content,
 * catalog and site levels.
 */
package com.fenvoza.comment.bl;

import com.fenvoza.comment.code.CommentTypeCode;
import com.fenvoza.comment.property.CommentEnable;
import com.fenvoza.comment.property.CommentEndTime;
import com.fenvoza.comment.property.CommentStartTime;
import com.fenvoza.comment.property.CommentVerify;
import com.fenvoza.contentcore.IProperty;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCComment;
import com.fenvoza.schema.ZCCommentStatistics;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

import java.util.Date;

public class CommentBL {
	/**
	 * Stored as AddUser for anonymous posts and for guests with no member; a guest also gets
	 * UserID 0.
	 */
	public static final String ANONYMOUS_USERNAME = "_fenvoza_anonymous_";

	/**
	 * 添加评论
	 * 
	 * @param c
	 *            内容对象
	 * @param parentID
	 *            父评论ID
	 * @param title
	 *            评论标题
	 * @param content
	 *            评论内容
	 * @param score
	 *            评论分值
	 * @param tag
	 *            评论标签
	 * @param member
	 *            发表人
	 * @param ip
	 *            发表人IP
	 * @param anonymous
	 *            是否匿名发表
	 * @param trans
	 *            事务
	 */
	public static ZCComment addComment(ZCContent c, long parentID, String title, String content, int score, String tag, ZCMember member, String ip, boolean anonymous,
			Transaction trans) {
		ZCComment comment = new ZCComment();
		if (member != null) {
			comment.setUserID(member.getID());
			comment.setAddUser(member.getUserName());
		} else {
			comment.setUserID(0L);
			comment.setAddUser(ANONYMOUS_USERNAME);
		}
		// Anonymous posting hides the name but keeps the member's UserID, so scoring and the
		// distinct-person count still see the real user.
		if (anonymous) {
			comment.setAddUser(ANONYMOUS_USERNAME);
		}
		comment.setAddTime(new Date());
		comment.setAddUserIP(ip);
		// Comments and replies draw IDs from the same CommentID sequence.
		comment.setID(NoUtil.getMaxID("CommentID"));
		comment.setSiteID(c.getSiteID());
		comment.setCatalogID(c.getCatalogID());
		comment.setCatalogInnerCode(c.getCatalogInnerCode());
		comment.setCatalogType(c.getContentTypeID());
		comment.setRelaID(c.getID());
		comment.setType(CommentTypeCode.getCommentTypeCode());
		// X marks a pending comment, which is the value PassedAllCommentAction looks for.
		comment.setVerifyFlag("X");

		comment.setTitle(title);
		comment.setContent(content);
		comment.setScore(score);
		comment.setTag(tag);
		comment.setSupporterCount("0");
		comment.setAntiCount("0");
		trans.insert(comment);
		// 是否需要审核
		boolean auditFlag = CommentVerify.getValue(c.getCatalogID());
		// Without review, the comment is counted in statistics and flagged Y right away. Otherwise
		// it stays X until it is approved.
		if (!auditFlag) {
			statComment(comment, trans); // 评论统计
			comment.setVerifyFlag("Y");
		}
		return comment;
	}

	/**
	 * 回复评论
	 * 
	 * @param parent
	 *            评论父对象
	 * @param content
	 *            评论内容
	 * @param member
	 *            回复人
	 * @param anonymous
	 *            是否匿名回复
	 * @param trans
	 *            事务
	 */
	public static ZCComment replyComment(ZCComment parent, String content, ZCMember member, boolean anonymous, String ip, Transaction trans) {
		ZCComment comment = new ZCComment();
		if (member != null) {
			comment.setUserID(member.getID());
			comment.setAddUser(member.getUserName());
		} else {
			comment.setUserID(0L);
			comment.setAddUser(ANONYMOUS_USERNAME);
		}
		if (anonymous) {
			comment.setAddUser(ANONYMOUS_USERNAME);
		}
		comment.setAddTime(new Date());
		comment.setAddUserIP(ip);
		comment.setID(NoUtil.getMaxID("CommentID"));
		comment.setSiteID(parent.getSiteID());
		comment.setCatalogID(parent.getCatalogID());
		comment.setCatalogInnerCode(parent.getCatalogInnerCode());
		comment.setCatalogType(parent.getCatalogType());
		comment.setRelaID(parent.getRelaID());
		// CommentRefererID holds the comma-separated chain of ancestor IDs, root first. For
		// example, replying to comment 7 whose chain is 3 gives 3,7.
		comment.setCommentRefererID(parent.getID() + "");
		if (StringUtil.isNotNull(parent.getCommentRefererID())) {
			comment.setCommentRefererID(parent.getCommentRefererID() + "," + parent.getID());
		}
		comment.setType(CommentTypeCode.getReplyTypeCode());
		comment.setVerifyFlag("X");

		comment.setContent(content);
		trans.insert(comment);
		// 是否需要审核
		boolean auditFlag = CommentVerify.getValue(parent.getCatalogID());
		// Replies skip statComment even when approved at once, so statistics count only top-level
		// comments.
		if (!auditFlag) {
			// 回复不需要统计
			comment.setVerifyFlag("Y");
		}
		return comment;
	}

	/**
	 * 判断内容的评论功能是否可用
	 */
	public static boolean getContentCommentEnable(ZCContent dao) {
		// 先看站点是否开启评论功能
		ZCSite site = SiteUtil.getDAO(dao.getSiteID());
		String siteCommentEnable = PropertyUtil.getValue(site.getConfigProps(), "CommentEnable");
		// At site level, an unset value falls back to the CommentEnable property's default. A
		// value of N disables commenting regardless of catalog or content settings.
		if (ObjectUtil.empty(siteCommentEnable)) {// 如果没配默认为他的默认配置
			siteCommentEnable = ((IProperty) PropertyService.getInstance().get("CommentEnable")).defaultValue();
		}
		if (YesOrNo.isNo(siteCommentEnable)) {
			return false;
		}
		// 栏目级
		if (!CommentEnable.getValue(dao.getCatalogID())) {
			return false;
		}
		// 内容级
		String commentEnable = PropertyUtil.getValue(dao.getConfigProps(), "CommentEnable");
		// At content level, an unset value or Y enables commenting; any other value disables it.
		if (StringUtil.isNull(commentEnable) || YesOrNo.isYes(commentEnable)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 评论统计
	 * 
	 * @param comment
	 *            评论对象
	 * @param trans
	 *            事务
	 */
	public static void statComment(ZCComment comment, Transaction trans) {
		// Looks up the statistics row for this content; if several match, only the first is
		// changed.
		DAOSet<ZCCommentStatistics> stats = new ZCCommentStatistics().query(new Q("where SiteID=? and CatalogID=? and CatalogType=? and ContentID=?").add(comment.getSiteID())
				.add(comment.getCatalogID()).add(comment.getCatalogType()).add(comment.getRelaID()));
		if (stats != null && stats.size() > 0) {
			ZCCommentStatistics stat = stats.get(0);
			stat.setCommentCount(stat.getCommentCount() + 1);
			stat.setScoreStat(dealScoreStatStr(stat.getScoreStat(), comment.getScore(), "add")); // 评论分值统计处理
			stat.setTagStat(dealTagStatStr(stat.getTagStat(), comment.getTag(), "add")); // 评论标签统计处理
			stat.setModifyTime(new Date());
			stat.setModifyUser(comment.getAddUser());
			trans.update(stat);
		} else {
			// The first counted comment for a content creates the row with count 1, and its
			// tallies start from the new row's empty score and tag strings.
			ZCCommentStatistics stat = new ZCCommentStatistics();
			stat.setID(NoUtil.getMaxID("CommentStatisticsID"));
			stat.setSiteID(comment.getSiteID());
			stat.setCatalogID(comment.getCatalogID());
			stat.setCatalogInnerCode(comment.getCatalogInnerCode());
			stat.setCatalogType(comment.getCatalogType());
			stat.setContentID(comment.getRelaID());
			stat.setCommentCount(1);
			stat.setScoreStat(dealScoreStatStr(stat.getScoreStat(), comment.getScore(), "add")); // 评论分值统计处理
			stat.setTagStat(dealTagStatStr(stat.getTagStat(), comment.getTag(), "add")); // 评论标签统计处理

			stat.setAddTime(new Date());
			stat.setAddUser(comment.getAddUser());
			trans.insert(stat);
		}
	}

	/**
	 * 删除评论统计
	 * @param comment
	 * @param trans
	 */
	public static void delStatComment(ZCComment comment, Transaction trans) {
		DAOSet<ZCCommentStatistics> stats = new ZCCommentStatistics().query(new Q("where SiteID=? and CatalogID=? and CatalogType=? and ContentID=?").add(comment.getSiteID())
				.add(comment.getCatalogID()).add(comment.getCatalogType()).add(comment.getRelaID()));
		if (stats != null && stats.size() > 0) {
			ZCCommentStatistics stat = stats.get(0);
			// A count already at 0 is left untouched, tallies included.
			if (stat.getCommentCount() >= 1) {
				stat.setCommentCount(stat.getCommentCount() - 1);
				stat.setScoreStat(dealScoreStatStr(stat.getScoreStat(), comment.getScore(), "del"));
				stat.setTagStat(dealTagStatStr(stat.getTagStat(), comment.getTag(), "del"));
				stat.setModifyTime(new Date());
				stat.setModifyUser(comment.getAddUser());
				trans.update(stat);
			}
		}
	}
	
	/**
	 * 评论分值统计处理
	 * 
	 * @param str
	 * @param score
	 * @param type
	 * @return
	 */
	private static String dealScoreStatStr(String str, int score, String type) {
		// Scores of zero or less are not tallied. Each map key is a score and its value is a
		// count. For example, score 4 against 4=2 gives 4=3 on add and 4=1 on del.
		if (score <= 0) {
			return str;
		}
		Mapx<String, String> map = PropertyUtil.parse(str);
		String key = String.valueOf(score);
		if (map.containsKey(key)) {
			if ("add".equals(type)) {
				map.put(key, String.valueOf(map.getInt(key) + 1));
			} else if ("del".equals(type)) {
				if (map.getInt(key) > 0) {
					map.put(key, String.valueOf(map.getInt(key) - 1));
				}
			}
		} else {
			map.put(key, "1");
		}
		return PropertyUtil.toString(map);
	}

	/**
	 * 评论标签统计处理
	 * 
	 * @param str
	 * @param tags
	 * @param type
	 * @return
	 */
	private static String dealTagStatStr(String str, String tags, String type) {
		if (StringUtil.isEmpty(tags)) {
			return str;
		}
		Mapx<String, String> map = PropertyUtil.parse(str);
		// Tags are comma separated and each is tallied on its own.
		String[] tagArr = StringUtil.splitEx(tags, ",");
		for (String tag : tagArr) {
			if (map.containsKey(tag)) {
				if ("add".equals(type)) {
					map.put(tag, String.valueOf(map.getInt(tag) + 1));
				} else if ("del".equals(type)) {
					// On del, a tag at count 1 or less is removed rather than kept at 0.
					if (map.getInt(tag) > 1) {
						map.put(tag, String.valueOf(map.getInt(tag) - 1));
					} else {
						map.remove(tag);
					}
				}
			} else if ("add".equals(type)) {
				// At most ten distinct tags are tracked. New tags beyond that are dropped, while
				// tags already tracked keep counting.
				if (map.size() < 10) {
					map.put(tag, "1");
				}
			}
		}
		return PropertyUtil.toString(map);
	}

    /**
     * 检查内容是否可以被评论
     * 
     * @param content
     *            内容
     * @return 返回true表示过期，false表示未过期
     */
	public static boolean isExpired(ZCContent content) {
		Date nowTime = new Date();
        // Each bound is resolved in order: the content's props, then the catalog property if it
        // parses as a date-time, then the content's publish or downline date.
        Date startTime = CommentStartTime.getValue(content.getConfigProps());
        Date endTime = CommentEndTime.getValue(content.getConfigProps());
        if (ObjectUtil.empty(startTime)) {
            String t = CatalogUtil.getProperty(content.getCatalogID(), "CommentStartTime",false);
            if (DateUtil.isDateTime(t)) {
                startTime = DateUtil.parseDateTime(t);
            }
            if (ObjectUtil.empty(startTime)) {
                startTime = content.getPublishDate();
            }
        }
        if (ObjectUtil.empty(endTime)) {
            String t = CatalogUtil.getProperty(content.getCatalogID(), "CommentEndTime",false);
            if (DateUtil.isDateTime(t)) {
                endTime = DateUtil.parseDateTime(t);
            }
            if (ObjectUtil.empty(endTime)) {
                endTime = content.getDownlineDate();
            }
            
        }
		// With no start time at all, content is never expired. With no end time, the window runs
		// to one day from now, so only the start bound can close it.
		if (ObjectUtil.empty(startTime))
            return false;
		if (ObjectUtil.empty(endTime))
            endTime = DateUtil.addDay(nowTime, 1);
		// True when now falls outside the window; a window that opens tomorrow also returns true.
		return nowTime.before(startTime) || nowTime.after(endTime) ? true : false;
	}
	
	/**
	 * 获取参与评论人总数（去重，管理员、匿名
	 */
	public static long getCommentPersonTotal(ZCContent content){
		// Counts distinct UserIDs among approved comments, so all guest posts with UserID 0 count
		// as one person.
		Q q = new Q("select count(*) from (select UserID from ZCComment where RelaID=? and VerifyFlag=? group by UserID) a")
				.add(content.getID()).add("Y");
		return q.executeLong();
	}
	
	/**
	 * 获取参与评论总数（管理员、匿名会被统计
	 */
	public static long getCommentTotal(ZCContent content){
		// Counts every approved row for the content, replies included, since replies share the
		// parent's RelaID.
		Q q = new Q("select count(1) from ZCComment where RelaID=? and VerifyFlag=?")
				.add(content.getID()).add("Y");
		return q.executeLong();
	}
}
