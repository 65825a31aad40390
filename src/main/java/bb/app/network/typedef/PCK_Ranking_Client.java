/*
 * Ranking request body: a 60-byte score field followed by three int rank bounds, in sortArr order.
 */
package bb.app.network.typedef;

import java.io.Serializable;

/**
 * //랭킹 요청
 */
public class PCK_Ranking_Client implements Serializable {
	public String[] sortArr = {"score", "startRank", "limitRank", "limitUpDownRank"};

	public byte[] score = new byte[60];
	public int startRank;
	public int limitRank;
	public int limitUpDownRank;

	public PCK_Ranking_Client() {
	}
}
