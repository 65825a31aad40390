/*
 * Holds a ranking query's nickname and four integers, each parsed from decimal text, so
 * non-numeric input makes the constructor throw NumberFormatException.
 */
package com.draleren.game;

class RankingInfo
{
	public String nickname;
	public int score;
	public int start;
	public int limit;
	public int limitUpDown;
	

	public RankingInfo
	(
			String _nickname,
			String _score,
			String _start,
			String _limit,
			String _limitUpDown
	)
	{
		nickname = _nickname;
		score = Integer.parseInt(_score);
		start = Integer.parseInt(_start);
		limit = Integer.parseInt(_limit);
		limitUpDown = Integer.parseInt(_limitUpDown);
	}
	
}
