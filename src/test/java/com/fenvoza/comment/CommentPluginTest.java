/*
 * Checks after host start-up that the comment plugin was loaded first and that its extension
 * items, point actions and method aliases are all registered where the host looks them up. The
 * counts pin the exact size of the descriptor, so adding or removing an entry means changing this
 * test.
 */
package com.fenvoza.comment;

import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.host.ExampleHost;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The example host's start-up loads the descriptor and registers every item of the plugin.
 */
public class CommentPluginTest extends HostFixture {
	@Test
	public void everyItemIsRegisteredWhereTheHostLooks() {
		// Index 0 assumes the comment plugin is the first plugin in the host's list.
		assertTrue(ExampleHost.plugins.get(0) instanceof CommentPlugin);
		// The count is exact, so a new or removed property item must change this number.
		assertEquals(12, ExtendManager.getItems("PropertyService").size());
		assertTrue(ExtendManager.getItems("PropertyService").containsKey("CommentStartTime"));
		// The assert compares the printed key set, so it fixes both the names and the order in
		// which the map lists them.
		assertEquals("[CommentType, CommentStatus, CommentSupportType, CommentDisplayType, ContentHotListType]",
				ExtendManager.getItems("CodeService").keySet().toString());
		assertEquals("[CommentManage, CommentFaceManage]", ExtendManager.getItems("MenuPrivService").keySet().toString());
		assertTrue(ExtendManager.getItems("CatalogPrivService").containsKey("com.fenvoza.cms.Catalog.Content.CommentDeal"));
		assertEquals("[comment, commentData]", ExtendManager.getItems("APIMethodService").keySet().toString());
		assertEquals("[cms:comment, cms:commentlist, cms:commentreply, cms:hotcontent]", ExtendManager.getItems("TagService").keySet().toString());
		assertTrue(ExtendManager.getItems("CoreDataUserService").containsKey("CommentCoreDataUser"));
		assertTrue(ExtendManager.getItems("TemplateEditorToolService").containsKey("CommentArea"));
		assertTrue(ExtendManager.getItems("MemberMenuService").containsKey("MemberComment"));
		// After start-up the host holds exactly two extension points.
		assertEquals(2, ExtendManager.getPoints().size());
		// Each content-core point name is joined to the com.fenvoza.contentcore. prefix and must
		// have exactly one action. The point name is passed as the failure message, so a failure
		// shows which point broke.
		for (String point : new String[] { "BeforeContentSave", "BeforeContentDelete", "BeforeCatalogMerge", "BeforeCatalogPropSave",
				"ContentEditorExtendUI", "CatalogConfigExtendUI", "SiteConfigExtendUI" }) {
			assertEquals(1, ExtendManager.getActions("com.fenvoza.contentcore." + point).size(), point);
		}
		assertEquals(1, ExtendManager.getActions("com.fenvoza.stat.AddStatMenu").size());
		// Every alias, whether written as a path such as comment/commit or as a Class.method name,
		// must be a key in the host's method map.
		for (String alias : new String[] { "comment/commit", "app/comment/commit", "comment/count", "app/comment/count", "comment/list",
				"CommentList.getData", "CommentList.getReferData", "comment/getlistbyrelaid", "Comment.bindListByRelaID", "comment/support",
				"CommentFaceVote.add", "comment/initFaceVote", "ZCFace.init", "ZCFace.bindGrid", "ZCFace.add", "ZCFace.edit", "ZCFace.delete",
				"ZCFace.sortColumn", "Comment.getCommentDla", "Comment.verify", "Comment.del", "Comment.checkBadWord",
				"Comment.initContentEditExtend", "CommentReport.dgFaceDataBind", "CommentReport.dgScoreDataBind",
				"CommentReport.dgSupportDataBind", "member/comment", "MemberComment.ListBind", "MemberComment.getContentTypes" }) {
			assertTrue(ExampleHost.methods.containsKey(alias), alias);
		}
	}
}
