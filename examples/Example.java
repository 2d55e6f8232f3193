/*
 * Supplies one comparator for each of the six named sorts to a Tester built from the first
 * command-line argument, then calls runTest to check them. Each comparator chains tie-breakers,
 * moving on to the next key only when the previous comparison returned 0.
 */
import comparisons.database.Student;
import comparisons.database.Tester;

// Hands the Tester one comparator for each sort, then checks them all.
// Run after the build with: java -cp target/classes examples/Example.java u1234567
public class Example {
    public static void main(String[] args) {
        // With no argument the Tester gets null, which TesterTest shows the constructor rejecting
        // with a RuntimeException.
        Tester tester = new Tester(args.length > 0 ? args[0] : null);
        tester.sortByName((left, right) -> left.name.compareTo(right.name));
        tester.sortByNameLength_UID((left, right) -> {
            int result = left.name.length() - right.name.length();
            return result != 0 ? result : left.uid.compareTo(right.uid);
        });
        tester.sortByMajor_ReverseGPA_GirlsFirst((left, right) -> {
            int result = left.major.compareTo(right.major);
            // The arguments are swapped so a higher GPA sorts first, and Double.compare keeps
            // fractional differences that an int subtraction would lose.
            if (result == 0) result = Double.compare(right.gpa, left.gpa);
            return result != 0 ? result : left.gender.compareTo(right.gender);
        });
        tester.sortByUid_ReverseGPA__age((left, right) -> {
            int result = left.uid.compareTo(right.uid);
            if (result == 0) result = Double.compare(right.gpa, left.gpa);
            return result != 0 ? result : left.age - right.age;
        });
        tester.sortBy_numCats_numDogs_ReverseLastName((left, right) -> {
            int result = left.numCats - right.numCats;
            if (result == 0) result = left.numDogs - right.numDogs;
            // Comparing right before left puts last names in reverse alphabetical order.
            return result != 0 ? result : lastName(right).compareTo(lastName(left));
        });
        tester.sortBySmallestNumberOfVowels_Dogs_GPA((left, right) -> {
            int result = vowels(left) - vowels(right);
            if (result == 0) result = right.numDogs - left.numDogs;
            return result != 0 ? result : Double.compare(right.gpa, left.gpa);
        });
        tester.runTest();
    }

    private static String lastName(Student student) {
        // Reads index 1 of the split, so the name needs at least one space.
        return student.name.split(" ")[1];
    }

    private static int vowels(Student student) {
        // Counts vowels by deleting every other character, so "Henry Brown" leaves "eo" and gives
        // 2, since y is not counted.
        return student.name.replaceAll("[^aeiouAEIOU]", "").length();
    }
}
