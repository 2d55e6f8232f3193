/*
 * Drives Tester through its setters and runTest, sending both System streams into one buffer so
 * printed messages can be asserted. correctTester builds the six comparators from Comparator
 * combinators that match Example's lambdas. Each test then replaces one comparator or none before
 * running. The tests cover a full pass that prints the password, a missing comparator, a
 * comparator missing its tie-break along with the printed error context, and a null uid.
 */
package comparisons.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Comparator;
import org.junit.Test;

public class TesterTest {
    /**
     * JUnit creates a new TesterTest instance for each test method, so this buffer starts empty in
     * every test.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    // A tester handed a correct comparator for each of the six sorts
    private Tester correctTester() {
        Tester tester = new Tester("u1234567");
        tester.sortByName(Comparator.comparing(student -> student.name));
        tester.sortByNameLength_UID(Comparator.<Student>comparingInt(student -> student.name.length())
                .thenComparing(student -> student.uid));
        tester.sortByMajor_ReverseGPA_GirlsFirst(Comparator.<Student, String>comparing(student -> student.major)
                .thenComparing(Comparator.<Student>comparingDouble(student -> student.gpa).reversed())
                .thenComparing(student -> student.gender));
        tester.sortByUid_ReverseGPA__age(Comparator.<Student, String>comparing(student -> student.uid)
                .thenComparing(Comparator.<Student>comparingDouble(student -> student.gpa).reversed())
                .thenComparingInt(student -> student.age));
        tester.sortBy_numCats_numDogs_ReverseLastName(Comparator.<Student>comparingInt(student -> student.numCats)
                .thenComparingInt(student -> student.numDogs)
                .thenComparing(student -> student.name.split(" ")[1], Comparator.reverseOrder()));
        tester.sortBySmallestNumberOfVowels_Dogs_GPA(Comparator.<Student>comparingInt(student -> student.name.replaceAll("[^aeiouAEIOU]", "").length())
                .thenComparing(student -> student.numDogs, Comparator.reverseOrder())
                .thenComparing(student -> student.gpa, Comparator.reverseOrder()));
        return tester;
    }

    // Runs the tester with System.out and System.err both going to output
    private boolean run(Tester tester) {
        PrintStream out = System.out, err = System.err;
        // Autoflush makes each println reach the buffer before the tests read it.
        PrintStream capture = new PrintStream(output, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            return tester.runTest();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void allCorrectComparatorsPassAndPrintThePassword() {
        assertTrue(run(correctTester()));
        String printed = output.toString();
        for (String sort : new String[]{"sortByName", "sortByNameLength_UID", "sortByMajor_ReverseGPA_GirlsFirst",
                "sortByUid_ReverseGPA__age", "sortBy_numCats_numDogs_ReverseLastName", "sortBySmallestNumberOfVowels_Dogs_GPA"})
            assertTrue(sort, printed.contains("Succesful sort on: " + sort + "\n"));
        assertTrue(printed.contains("All tests pass"));
        assertTrue(printed.contains("Your password is: 90f5ef0a\n"));
    }

    @Test
    public void missingComparatorFails() {
        Tester tester = correctTester();
        // Null stands for a comparator that was never supplied, and the other five stay correct,
        // so only sortByName can cause the failure.
        tester.sortByName(null);
        assertFalse(run(tester));
        assertTrue(output.toString().contains("No comparator supplied for sortByName\n"));
        // A failed run must print no password text.
        assertFalse(output.toString().contains("password"));
    }

    @Test
    public void wrongComparatorShowsTheRowsAroundTheErrorLine() {
        Tester tester = correctTester();
        // Without the uid tie-break, names of equal length can come out in a different order, and
        // the expected first mismatch is at row 4.
        tester.sortByNameLength_UID(Comparator.comparingInt(student -> student.name.length()));
        assertFalse(run(tester));
        String printed = output.toString();
        assertTrue(printed.contains("didn't quite work out on sortByNameLength_UID. There was an error on line: 4\n"));
        assertFalse(printed.contains("password"));
        // Both the solution and theirs: rows 00 to 03, the error on row 04, then the five rows 05 to 09
        String[] lines = printed.split("\n");
        int errors = 0;
        for (int idx = 0; idx < lines.length; idx++) {
            // One marked line is expected in the solution's listing and one in the comparator's
            // listing, hence the final count of 2.
            if (!lines[idx].endsWith(" << Error!"))
                continue;
            errors++;
            for (int row = 0; row < 10; row++)
                assertTrue(lines[idx - 4 + row], lines[idx - 4 + row].startsWith(String.format("%02d | ", row)));
        }
        assertEquals(2, errors);
    }

    @Test
    public void nullUidIsRefused() {
        // The constructor rejects the null uid itself, before any comparator is set.
        RuntimeException ex = assertThrows(RuntimeException.class, () -> new Tester(null));
        assertEquals("You need to specify your uid when constructing the tester", ex.getMessage());
    }
}
