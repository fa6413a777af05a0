package com.ixrorio.hsp;

/**
 * One terms answer: its category and whether the user agreed.
 */
public class HSPTermsOfService {
	public String category;
	public boolean answer;
}
