/*
 * Checks user-supplied Student comparators against built-in reference comparators, and prints a
 * password when all of them agree. The constructor loads the database and registers six reference
 * comparators keyed by test name, and each sortBy method stores the user's comparator under the
 * matching key. runTest sorts the data with both comparators for each key, finds the first
 * position where the two orders differ, and prints the rows around it. The sortBy calls must come
 * before runTest, because a key with no user comparator counts as a failure.
 */
package comparisons.database;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tester {
    /**
     * These keys are the only link between a user comparator and its reference, since both maps
     * use the same strings.
     */
    private static final String VOWELS = "sortBySmallestNumberOfVowels_Dogs_GPA";
    private static final String CATS_DOGS_RNAME = "sortBy_numCats_numDogs_ReverseLastName";
    private static final String UID_RGPA_AGE = "sortByUid_ReverseGPA__age";
    private static final String MAJOR_RGPA_GIRLS = "sortByMajor_ReverseGPA_GirlsFirst";
    private static final String NAME_LENGHT_UID = "sortByNameLength_UID";
    private static final String NAME = "sortByName";
    /**
     * comparators is filled by the sortBy methods and solutions holds the references; runTest
     * walks the solutions key set, so a key found only in comparators is never tested.
     */
    Map<String, Comparator<Student>> comparators;
    Map<String, Comparator<Student>> solutions;
    Database database;
    private String uid;

    public Tester(String uid) {
        if (uid == null)
            throw new RuntimeException("You need to specify your uid when constructing the tester");
        this.uid = uid;
        database = new Database();
        comparators = new HashMap<>();
        solutions = new HashMap<>();
        solutions.put(NAME, (left, right) -> left.name.compareTo(right.name));
        solutions.put(NAME_LENGHT_UID, (left, right) -> {
            // Shorter names come first: lengths 5 and 7 give -2. Equal lengths fall back to
            // ascending uid.
            int result = left.name.length() - right.name.length();
            if (result == 0) {
                result = left.uid.compareTo(right.uid);
            }
            return result;
        });
        solutions.put(MAJOR_RGPA_GIRLS, (left, right) -> {
            int result = left.major.compareTo(right.major);
            if (result == 0) {
                // The arguments are swapped to get descending GPA, so 3.9 sorts before 3.1.
                result = Double.compare(right.gpa, left.gpa);
                if (result == 0) {
                    // Remaining ties go to ascending string order on the gender column.
                    result = left.gender.compareTo(right.gender);
                }
            }
            return result;
        });

        solutions.put(UID_RGPA_AGE, (left, right) -> {
            int result = left.uid.compareTo(right.uid);
            if (result == 0) {
                result = Double.compare(right.gpa, left.gpa);
                if (result == 0) {
                    result = left.age - right.age;
                }
            }
            return result;
        });

        solutions.put(CATS_DOGS_RNAME, (left, right) -> {
            int result = left.numCats - right.numCats;
            if (result == 0) {
                result = left.numDogs - right.numDogs;
                if (result == 0) {
                    // Both names must contain a space, or getLastName throws
                    // ArrayIndexOutOfBoundsException.
                    String leftLast = getLastName(left.name);
                    String rightLast = getLastName(right.name);
                    // Reverse order
                    result = rightLast.compareTo(leftLast);
                }
            }
            return result;
        });

        solutions.put(VOWELS, (left, right) -> {
            int leftVowels = countVowels(left.name);
            int rightVowels = countVowels(right.name);
            // Fewer vowels come first: names with 3 and 2 vowels give 1, so the 2-vowel name sorts
            // earlier.
            int result = leftVowels - rightVowels;
            if (result == 0) {
                // reverse order:
                result = right.numDogs - left.numDogs;
                if (result == 0) {
                    // Reverse order:
                    result = Double.compare(right.gpa, left.gpa);
                }
            }
            return result;

        });


    }

    private String getLastName(String fullName) {
        // Takes the second space-separated token, so "A B C" yields "B".
        return fullName.split(" ")[1];
    }

    private int countVowels(String name) {
        // Both cases are listed so the check ignores case; only these ten letters count, and y
        // never does.
        String vowles = "aeiouAEIOU";
        int count = 0;
        for (int nIdx = 0; nIdx < name.length(); nIdx++) {
            if (vowles.contains(String.valueOf(name.charAt(nIdx))))
                count++;
        }
        return count;
    }

    public boolean runTest() {
        System.out.println("---------------------------------");
        System.out.println("Testing your Comparators!");
        System.out.println("---------------------------------");
        boolean allpass = true;
        // HashMap key order is unspecified, so the tests run and print in no fixed order.
        for (String methodName : solutions.keySet()) {
            Comparator<Student> comp = comparators.get(methodName);
            // A test with no registered comparator fails but does not stop the remaining tests.
            if (comp == null) {
                System.out.println("No comparator supplied for " + methodName);
                allpass = false;
                continue;
            }
            // Both sorts start from the same file order and the sort is stable, so the lists agree
            // only where the two comparators order every pair the same way.
            List<Student> theirs = database.getStudentsOrderedBy(comp);
            List<Student> mine = database.getStudentsOrderedBy(solutions.get(methodName));
            int errorLine = -1;
            if ((errorLine = checkList(theirs, mine)) < 0) {
                System.out.println("Succesful sort on: " + methodName);
                System.out.flush();
            } else {
                System.out.println("Your sort didn't quite work out on " + methodName + ". There was an error on line: " + errorLine);
                System.out.println("Here are the five rows before and after the error line on the sorted solution: ");
                System.out.flush();

                printError(mine, errorLine);
                System.out.println("And here are yours: ");
                System.out.flush();
                printError(theirs, errorLine);

                allpass = false;
            }
        }
        if (allpass) {
            System.out.println("Great job! All tests pass!");
            // The password goes to standard error, and only when every test passed.
            System.err.println("Your password is: " + generatePassword());
        }

        return allpass;
    }

    private void printError(List<Student> list, int errorLine) {
        // Prints up to five rows before the error, clipped at index 0, so errorLine 2 prints rows
        // 0 and 1.
        for (int idx = Math.max(0, errorLine - 5); idx < errorLine; idx++) {
            System.out.println(list.get(idx).prettyPrint(idx));
        }
        System.out.println(list.get(errorLine).prettyPrint(errorLine) + " << Error!");
        // Then prints up to five rows after it, clipped at the list end; with errorLine 2 and 100
        // rows this prints rows 3 through 7.
        for (int idx = errorLine + 1; idx < Math.min(errorLine + 6, list.size()); idx++) {
            System.out.println(list.get(idx).prettyPrint(idx));
        }
    }

    private int checkList(List<Student> theirs, List<Student> mine) {
        for (int idx = 0; idx < mine.size(); idx++) {
            // Student.equals compares names only, so a position counts as correct when the names
            // agree; both lists hold every student, so their sizes match.
            if (!mine.get(idx).equals(theirs.get(idx)))
                return idx;
        }
        return -1;
    }

    //==================================================================================================================
    // Methods where students supply the comparator to perform a standard sort on the database
    //==================================================================================================================


    // Sort by name in ascending order
    public void sortByName(Comparator<Student> comp) {
        // Replaces any comparator registered earlier under this key, and each sortBy method below
        // does the same for its own key.
        comparators.put(NAME, comp);
    }

    // Sort by name length, then by uid, both in ascending order
    public void sortByNameLength_UID(Comparator<Student> comp) {
        comparators.put(NAME_LENGHT_UID, comp);
    }


    // Sort by major ascending, then GPA (reverse), then girls first
    public void sortByMajor_ReverseGPA_GirlsFirst(Comparator<Student> comp) {
        comparators.put(MAJOR_RGPA_GIRLS, comp);
    }

    // Sort by UID, then GPA reverse, then age ascending:
    public void sortByUid_ReverseGPA__age(Comparator<Student> comp) {
        comparators.put(UID_RGPA_AGE, comp);
    }

    // Sort by fewest number of cats, then fewest number of dogs, then reverse lastname
    public void sortBy_numCats_numDogs_ReverseLastName(Comparator<Student> comp) {
        comparators.put(CATS_DOGS_RNAME, comp);
    }

    // Sort so that people with the fewest number of vowels in their full name comes first,
    // followed by most number of dogs, finally finishes
    // with gpa (reverse).
    public void sortBySmallestNumberOfVowels_Dogs_GPA(Comparator<Student> comp) {
        comparators.put(VOWELS, comp);
    }

    //=============================================
    // PASSWORD GENERATION, DO NOT MESS WITH THIS!
    //=============================================
    private String generatePassword() {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Get a better runtime", e);
        }
        // Hashes the uid followed by the fixed suffix "sorted", using the platform default
        // charset.
        byte[] hash = md.digest((uid + "sorted").getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : hash)
            sb.append(String.format("%02x", b));

        // Keeps the first 8 of the 32 hex characters, since the 16 MD5 bytes give two lowercase
        // digits each.
        return sb.toString().substring(0, 8);
    }

}
