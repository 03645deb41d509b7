/*
 * Records one cell of a PattonView grid: its row, its column, its top-left position, a selected
 * flag, and a starting and a current x offset. The right and bottom edges come from the view's
 * cellSize, while hit tests use the view's hitSize.
 */
package com.belriria.UI.components;

class PattonCell {

	public PattonCell(PattonView pattonView,int x,int row,int column,int left,int top){
		this.view=pattonView;
		this.startX=x;
		this.currentX=x;
		this.row=row;
		this.column=column;
		this.left=left;
		this.top=top;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getStartX(){
		return startX;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return (left+view.cellSize);
	}

	public int getBottom() {
		return top+view.cellSize;
	}

	/**
	 * Returns true once setCurrentX has moved the cell away from the x it was created with.
	 */
	public boolean hasMoved() {
		return this.currentX!=this.startX;
	}

	public int getCurrentX() {
		return currentX;
	}

	public void setCurrentX(int currentX) {
		this.currentX = currentX;
	}

	public boolean containsPoint(int x,int y){
		boolean insideX,insideY;
		// Edges are excluded: with left 100 and hitSize 60, only x from 101 to 159 counts as
		// inside.
		insideX=x>left&&x<(left+view.hitSize);
		insideY=y>top&&y<(top+view.hitSize);
		return insideX&&insideY;
	}

	private boolean selected;
	final PattonView view;
	private int startX;
	private int currentX;
	private int row;
	private int column;
	private int left;
	private int top;
}
