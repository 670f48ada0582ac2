package net.minecraft.util.org.apache.commons.lang3;

/** Stand-in for the commons-lang3 copy that the 1.7 server jar carried: hands on to commons-lang3. */
public class StringUtils {
	public static String join(Object[] array, char separator, int startIndex, int endIndex) {
		return org.apache.commons.lang3.StringUtils.join(array, separator, startIndex, endIndex);
	}
}
