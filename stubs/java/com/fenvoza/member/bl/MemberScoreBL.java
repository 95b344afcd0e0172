// Stand-in for the host: member scores.
package com.fenvoza.member.bl;

public class MemberScoreBL {
	public static ScoreExecutor getScoreExecutor() {
		return new ScoreExecutor();
	}
}
