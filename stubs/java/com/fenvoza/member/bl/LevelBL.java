// Stand-in for the host (not rebuilt): member levels are the host's business; this stand-in keeps
// no levels, so a change of level leaves the transaction as it is.
package com.fenvoza.member.bl;

import com.fenvoza.framework.data.Transaction;

public class LevelBL {
	public static void changeLevel(long memberID, String levelType, Transaction trans) {
	}
}
