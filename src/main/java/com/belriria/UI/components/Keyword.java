/*
 * Pairs a keyword's text with an integer weight and its owning KeywordsFlow.
 */
package com.belriria.UI.components;

class Keyword {
	final KeywordsFlow flow;
	public int weight;
	public String text;

	public Keyword(KeywordsFlow flow, String text, int weight) {
		this.flow = flow;
		this.text = text;
		this.weight = weight;
	}
}
