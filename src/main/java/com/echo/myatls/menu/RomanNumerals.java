package com.echo.myatls.menu;

// BASELINE SHELL: replaced by the issue 4 work.
public class RomanNumerals {
	public static String toRoman(int number) {
		return "";
	}
}
