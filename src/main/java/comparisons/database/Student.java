/*
 * Holds one parsed CSV row in public fields, treats two students as equal when their names match,
 * and formats the row for display.
 */
package comparisons.database;

public class Student {
    public String name, gender, major, uid;
    public int age, numCats, numDogs;
    public double gpa;

    /**
     * Expects at least eight fields in the order name, gpa, gender, age, major, uid, cats, dogs; a
     * numeric field that fails to parse throws NumberFormatException.
     */
    public Student(String ...args) {
        name = args[0];
        gender = args[2];
        major = args[4];
        uid = args[5];
        age = Integer.parseInt(args[3]);
        numCats = Integer.parseInt(args[6]);
        numDogs = Integer.parseInt(args[7]);
        gpa = Double.parseDouble(args[1]);
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof  Student)) return false;
        return name.equals(((Student) obj).name);
    }

    @Override
    public String toString() {
        return String.format("%-16s | %s | %-22s | %-8s | %.02f | Age: %2d | Cats: %2d | Dogs: %2d", name, gender, major, uid, gpa, age, numCats, numDogs);
    }

    /**
     * Same layout as toString with a zero-padded index in front, so index 3 starts the line with
     * "03 | ".
     */
    public String prettyPrint(int lineNumber) {
        return String.format("%02d | %-16s | %s | %-22s | %-8s | %.02f | Age: %2d | Cats: %2d | Dogs: %2d", lineNumber, name, gender, major, uid, gpa, age, numCats, numDogs);
    }


}
