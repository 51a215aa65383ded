package com.echo.myatls.menu;

/**
 * Writes a positive number in Roman numerals, for the "Skill IV-C" headers.
 */
public class RomanNumerals {
	private static final int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
	private static final String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

	public static String toRoman(int number) {
		StringBuilder roman = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			while (number >= values[i]) {
				roman.append(numerals[i]);
				number -= values[i];
			}
		}
		return roman.toString();
	}
}
