/*
 * Checks that a regex matcher run over a ReverseCharSequence sees the text back to front: the
 * first word found in "the cat" is "tac", and a whole match gives "tac eht".
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** A matcher over the reversed text, as CadixeTextEditor.Elargir uses one. */
public class ReverseCharSequenceTest {

    @Test
    public void matchedGroupsReadTheTextReversed() {
        Matcher word = Pattern.compile("\\w+").matcher(new ReverseCharSequence("the cat"));
        word.find();
        assertEquals("tac", word.group());
        Matcher all = Pattern.compile(".*").matcher(new ReverseCharSequence("the cat"));
        all.matches();
        assertEquals("tac eht", all.group());
    }
}
