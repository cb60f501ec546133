/*
 * A pair of integer coordinates with no setters, with Euclidean distance and equality on both
 * coordinates; for example, (0,0) to (3,4) gives 5.
 */
package com.velravel.game2d.util;

public class Vector2i {
	private int x, y;

	public Vector2i(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public static double getDistance(Vector2i a, Vector2i b) {
		double dx = a.x - b.x;
		double dy = a.y - b.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean equals(Object object) {
		if(!(object instanceof Vector2i)) return false;
		Vector2i v = (Vector2i) object;
		return v.x == x && v.y == y;
	}
}
