/*
 * Draws text from an 8 by 8 glyph sheet, finding each character's glyph by its position in
 * charIndex and its advance and left trim in getMasks. render walks the string with a running
 * cursor, while calcDimmensions repeats the same walk to measure width and height. That
 * measurement is cached until text, spacing or scale change. Both render and the getters measure
 * first, so the width and height fields describe the last string measured or drawn.
 */
package com.velravel.game2d.graphics;

public class Font {
	private static Sprite[] characters = Sprite.split(SpriteSheet.ui_font_8, 8, 8);
	private static String charIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!?#.,:;=+-*/()[]{}<>&%@_$\\\'\"~";
	private int width = 0;
	private int height = 0;
	private String text = "";
	private int spacing, scale;
	
	//Renders the text using no shadow.
	public void render(int x, int y, int spacing, int color, int scale, String text, Screen screen, boolean fixed) {
		calcDimmensions(spacing, scale, text);		
		int xOffsetLast = 0;
		int line = 0;

		for(int i = 0 ; i < text.length() ; i++) {
			char currentChar = text.charAt(i);
			int xOffset = xOffsetLast - (getMasks(currentChar)[1] * scale);
			xOffsetLast += (getMasks(currentChar)[0] + spacing) * scale;

			if(currentChar == '\n') {
				line++;
				xOffset = 0;
				xOffsetLast = 0;
			}
			
			int index = charIndex.indexOf(currentChar);
			
			// Characters absent from charIndex, such as a space, only move the cursor (3 plus
			// spacing by the default in getMasks) and draw nothing.
			if(index != -1)
				screen.renderTextCharacter(x + xOffset, y + (line * 8 * scale), characters[index], color, fixed, scale);
		}
	}
	
	//Fixes/Calculates the width and height length of the text.
	private void calcDimmensions(int spacing, int scale, String text) {
		if(this.text.equals(text) && this.spacing == spacing && this.scale == scale)
			return;
		
		this.text = text;
		this.spacing = spacing;
		this.scale = scale;
		// A trailing '.' is measured so that the cursor position after the last character feeds
		// into width, and a text ending in a newline still adds that line's height.
		text += ".";
		width = 0;
		height = 0;
		
		int xOffsetLast = 0;
		int line = 0;
		
		for(int i = 0 ; i < text.length() ; i++) {
			char currentChar = text.charAt(i);
			int xOffset = xOffsetLast - (getMasks(currentChar)[1] * scale);
			xOffsetLast += (getMasks(currentChar)[0] + spacing) * scale;

			if(currentChar == '\n') {
				line++;
				xOffset = 0;
				xOffsetLast = 0;
			}
			
			int index = charIndex.indexOf(currentChar);
			
			if(index != -1) {
				width = width < xOffset ? xOffset : width;
				height = (line + 1) * 8 * scale;
			}
		}
	}
	
	//Defaults scale to 1
	public void render(int x, int y, int spacing, int color, String text, Screen screen, boolean fixed) {
		render(x, y, spacing, color, 1, text, screen, fixed);
	}
	
	//Render with shadows
	public void render(int x, int y, int xOffset, int yOffset, int spacing, int color1, int color2, int scale, String text, Screen screen, boolean fixed) {
		render(x + xOffset, y + yOffset, spacing, color2, scale, text, screen, fixed);
		// The shadow in color2 is drawn first so the main text in color1 lands on top of it.
		render(x, y, spacing, color1, scale, text, screen, fixed);
	}

	//Used to get the width length of the text.
	public int getWidth(int spacing, int scale, String text) {
		calcDimmensions(spacing, scale, text);
		return width;
	}
	
	//Used to get the height length of the text.
	public int getHeight(int spacing, int scale, String text) {
		calcDimmensions(spacing, scale, text);
		return height;
	}
	
	public String getText() {
		return text;
	}
	
	private int[] getMasks(char ch) {
		int[] result = new int[2];
		
		if(ch == 'A' || ch == 'B' || ch == 'C' || ch == 'D' || ch == 'G' || ch == 'H' || ch == 'J' || ch == 'M' || ch == 'N' || ch == 'O' || ch == 'P' || ch == 'Q' || ch == 'R' || ch == 'S' || ch == 'T' || ch == 'U' || ch == 'V' || ch == 'X' || ch == 'Y' || ch == 'Z' || ch == '?' || ch == '*' || ch == '%' || ch == '@' || ch == '_' || ch == '~' || ch == '0' || ch == '2' || ch == '3' || ch == '4' || ch == '5' || ch == '6' || ch == '7' || ch == '8' || ch == '9' || ch == '#') {
			result[0] = 5;
			result[1] = 2;
		}else if(ch == 'E' || ch == 'F' || ch == 'K' || ch == 'L' || ch == 'a' || ch == 'b' || ch == 'c' || ch == 'd' || ch == 'e' || ch == 'g' || ch == 'h' || ch == 'k' || ch == 'n' || ch == 'o' || ch == 'p' || ch == 'q' || ch == 's' || ch == 'u' || ch == 'v' || ch == 'x' || ch == 'y' || ch == 'z' || ch == '&' || ch == '$') {
			result[0] = 4;
			result[1] = 2;
		}else if(ch == 'I' || ch == 'i' || ch == 'l' || ch == '!' || ch == '.' || ch == ':' || ch == '\'') {
			result[0] = 1;
			result[1] = 4;
		}else if(ch == 'W' || ch == 'm' || ch == 'w') {
			result[0] = 7;
			result[1] = 1;
		}else if(ch == 'f' || ch == 'r' || ch == 't' || ch == '+' || ch == '-' || ch == '/' || ch == '\\' || ch == '\"') {
			result[0] = 3;
			result[1] = 3;
		}else if(ch == 'j' || ch == ',' || ch == ';' || ch == '(' || ch == ')' || ch == '[' || ch == ']' || ch == '{' || ch == '}' || ch == '<' || ch == '>' || ch == '1') {
			result[0] = 2;
			result[1] = 3;
		}else if(ch == '=') {
			result[0] = 4;
			result[1] = 3;
		}else {
			result[0] = 3;
			result[1] = 0;
		}
		
		return result;
	}
}
