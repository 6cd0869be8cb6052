/*
 * Holds one row of either the debts table or the debtors table as a mutable bean: an id, a date
 * kept as text, a person's name, a concept and a float amount, each read and written through a
 * plain getter and setter.
 */
package weldatra.morosos.database;

/**
 * Una fila de la tabla Debts o Debtors.
 */
public class Debt {

    /**
     * Row id; the tests read it back after an insert and pass it to the lookup, edit and delete
     * calls.
     */
    private int id;
    private String date;
    private String debtor;
    private String concept;
    /**
     * The tests show that amounts come back from the database rounded to two decimals.
     */
    private float amount;

    public Debt() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDebtor() {
        return debtor;
    }

    public void setDebtor(String debtor) {
        this.debtor = debtor;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
