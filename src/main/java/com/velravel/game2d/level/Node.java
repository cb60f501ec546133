package com.velravel.game2d.level;

import com.velravel.game2d.util.Vector2i;

/**
 * A step of a path in Level.findPath: its tile, the step it came from, the cost so far (g) and
 * the estimate to the goal (h).
 */
public class Node {
	private Vector2i tile;
	private Node parent;
	private double gCost, hCost;

	public Node(Vector2i tile, Node parent, double gCost, double hCost) {
		this.tile = tile;
		this.parent = parent;
		this.gCost = gCost;
		this.hCost = hCost;
	}

	public Vector2i getTile() {
		return tile;
	}

	public Node getParent() {
		return parent;
	}

	public double gCost() {
		return gCost;
	}

	public double fCost() {
		return gCost + hCost;
	}
}
