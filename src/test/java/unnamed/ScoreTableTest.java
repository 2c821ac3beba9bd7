/*
 * Tests ScoreTable's order, its cap of twenty entries, which scores qualify, and the
 * name@score@time@# record string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoreTableTest {
	@Test
	public void higherScoreFirstThenLowerTime() {
		ScoreTable table = new ScoreTable();
		table.insertSorted(new ScoreEntry("B", 50, 2));
		table.insertSorted(new ScoreEntry("A", 90, 5));
		table.insertSorted(new ScoreEntry("C", 50, 1));
		table.insertSorted(new ScoreEntry("D", 50, 2));
		table.insertSorted(new ScoreEntry("E", 10, 0));
		// A higher score ranks first; on an equal score the lower time goes first, and an entry
		// equal in both goes after those already there, so D follows B.
		assertEquals("A@90@5@#C@50@1@#B@50@2@#D@50@2@#E@10@0@# ", table.toString());
		// F (50, time 0) goes ahead of every 50 with a higher time, at index 1; G with 5 goes
		// after all five, at index 5.
		assertEquals(1, table.findInsertIndex(new ScoreEntry("F", 50, 0)));
		assertEquals(5, table.findInsertIndex(new ScoreEntry("G", 5, 0)));
	}

	@Test
	public void capOfTwentyAndQualifying() {
		ScoreTable table = new ScoreTable();
		for (int i = 1; i <= 21; i++) {
			// Until the table is full any score qualifies, even 1; at the 21st the table holds 10
			// to 200, so 21 beats the lowest.
			assertTrue(table.qualifies(new ScoreEntry("", i, 0)));
			table.insertSorted(new ScoreEntry("p" + i, i * 10, 0));
		}
		// The 21st insert drops the lowest, 10, so the last of the twenty scores 20.
		assertEquals(20, table.size());
		assertEquals(20, table.getEntry(19).score);
		// Score 20 with time 1 ties the last entry on score but not on time, so it does not
		// qualify; 21 does.
		assertFalse(table.qualifies(new ScoreEntry("", 20, 1)));
		assertTrue(table.qualifies(new ScoreEntry("", 21, 9)));
	}

	@Test
	public void recordStringRoundTrip() {
		ScoreEntry entry = new ScoreTable().parseEntry(new ScoreEntry("Ana", 12, 3).toString());
		assertEquals("Ana", entry.name);
		assertEquals(12, entry.score);
		assertEquals(3, entry.time);
		ScoreTable table = new ScoreTable();
		// An entry with an empty name is read as "" rather than skipped.
		table.loadFromString("Ana@12@3@#@4@0@#");
		assertEquals(2, table.size());
		assertEquals("", table.getEntry(1).name);
		assertEquals(4, table.getEntry(1).score);
	}
}
