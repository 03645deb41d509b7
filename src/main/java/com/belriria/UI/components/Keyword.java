package com.belriria.UI.components;

/**
 * Text with an integer weight, tied to its owning KeywordsFlow.
 */
class Keyword {
	final KeywordsFlow flow;
	public int weight;
	public String text;

	public Keyword(KeywordsFlow keywordsflow, String s, int i) {
		flow = keywordsflow;
		text = s;
		weight = i;
	}
}
