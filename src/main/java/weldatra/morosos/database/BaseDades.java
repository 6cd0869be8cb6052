package weldatra.morosos.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import weldatra.morosos.common.Constants;

/**
 * Clase que controla todos los metodos para interactuar con la base de datos.
 */
public class BaseDades extends SQLiteOpenHelper{

    Context context;

    /**
     * Constructor de la clase.
     * @param context Contexto de la actividad.
     * @param name Nombre de la base de datos.
     * @param factory factory
     * @param version Version de la base de datos.
     */
    public BaseDades(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String queryDebtsTable = "CREATE TABLE Debts (id INTEGER PRIMARY KEY, date TEXT, debtor TEXT, concept TEXT, amount REAL)";
        db.execSQL(queryDebtsTable);

        String queryDebtorsTable = "CREATE TABLE Debtors (id INTEGER PRIMARY KEY, date TEXT, debtor TEXT, concept TEXT, amount REAL)";
        db.execSQL(queryDebtorsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Obtiene todas las deudas.
     * @param db Base de datos a la que consultar.
     * @return Lista de Debt.
     */
    public ArrayList<Debt> getDebts(SQLiteDatabase db) {
        ArrayList<Debt> debts = new ArrayList<>();
        Debt myDebt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debts ORDER BY date DESC";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            myDebt = new Debt();
            myDebt.setId(c.getInt(0));
            myDebt.setDate(c.getString(1));
            myDebt.setDebtor(c.getString(2));
            myDebt.setConcept(c.getString(3));
            myDebt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            debts.add(myDebt);
            c.moveToNext();
        }
        c.close();
        return debts;
    }

    /**
     * Obtiene los deudores.
     * @param db Base de datos a la que consultar.
     * @return Lista de Debt.
     */
    public ArrayList<Debt> getDebtors(SQLiteDatabase db) {
        ArrayList<Debt> debtors = new ArrayList<>();
        Debt myDebt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debtors ORDER BY date DESC";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            myDebt = new Debt();
            myDebt.setId(c.getInt(0));
            myDebt.setDate(c.getString(1));
            myDebt.setDebtor(c.getString(2));
            myDebt.setConcept(c.getString(3));
            myDebt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            debtors.add(myDebt);
            c.moveToNext();
        }
        c.close();
        return debtors;
    }

    /**
     * Obtiene la una deuda con un id específico.
     * @param db base de datos a la que acceder.
     * @param debtId id a buscar.
     * @return Devuelve resultado.
     */
    public Debt getDebt(SQLiteDatabase db, int debtId) {
        ArrayList<Debt> debt = new ArrayList<>();
        Debt myDebt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debts WHERE id=" + debtId;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            myDebt = new Debt();
            myDebt.setId(c.getInt(0));
            myDebt.setDate(c.getString(1));
            myDebt.setDebtor(c.getString(2));
            myDebt.setConcept(c.getString(3));
            myDebt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            debt.add(myDebt);
            c.moveToNext();
        }
        c.close();
        if(debt.size() > 0){
            return debt.get(0);
        }
        else{
            return null;
        }
    }

    /**
     * Obtiene la un deudor con un id específico.
     * @param db base de datos a la que acceder.
     * @param debtorId id a buscar.
     * @return Devuelve resultado.
     */
    public Debt getDebtor(SQLiteDatabase db, int debtorId) {
        ArrayList<Debt> debtor = new ArrayList<>();
        Debt myDebt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debtors WHERE id=" + debtorId;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            myDebt = new Debt();
            myDebt.setId(c.getInt(0));
            myDebt.setDate(c.getString(1));
            myDebt.setDebtor(c.getString(2));
            myDebt.setConcept(c.getString(3));
            myDebt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            debtor.add(myDebt);
            c.moveToNext();
        }
        c.close();
        if(debtor.size() > 0){
            return debtor.get(0);
        }
        else{
            return null;
        }
    }

    /**
     * Obtiene los nombres de los deudores.
     * @param db base de datos a la que acceder.
     * @return Devuelve la lista.
     */
    public ArrayList<String> getDebtorsName(SQLiteDatabase db) {
        ArrayList<String> deudores = new ArrayList<>();
        String query = "SELECT DISTINCT debtor FROM Debtors";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            deudores.add(c.getString(0));
            c.moveToNext();
        }
        c.close();
        return deudores;
    }

    /**
     * Obtiene los nombres de los deudores.
     * @param db base de datos a la que acceder.
     * @return Devuelve lista.
     */
    public ArrayList<String> getMyDebtsName(SQLiteDatabase db) {
        ArrayList<String> deudores = new ArrayList<>();
        String query = "SELECT DISTINCT debtor FROM Debts";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            deudores.add(c.getString(0));
            c.moveToNext();
        }
        c.close();
        return deudores;
    }

    /**
     * Obtiene los deudores por un nombre específico.
     * @param db base de datos a la que acceder.
     * @return Devuelve lista.
     */
    public ArrayList<Debt> searchDebtor(SQLiteDatabase db, String name) {
        ArrayList<Debt> debts = new ArrayList<>();
        Debt myDebt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debtors WHERE debtor=? ORDER BY date DESC";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(name)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            myDebt = new Debt();
            myDebt.setId(c.getInt(0));
            myDebt.setDate(c.getString(1));
            myDebt.setDebtor(c.getString(2));
            myDebt.setConcept(c.getString(3));
            myDebt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            debts.add(myDebt);
            c.moveToNext();
        }
        c.close();
        return debts;
    }

    /**
     * Obtiene las deudas por un nombre específicos.
     * @param db base de datos a la que acceder.
     * @return Devuelve lista.
     */
    public ArrayList<Debt> searchDebts(SQLiteDatabase db, String name) {
        ArrayList<Debt> myDebt = new ArrayList<>();
        Debt debt;
        String query = "SELECT id, date, debtor, concept, amount FROM Debts WHERE debtor=? ORDER BY date DESC";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(name)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            debt = new Debt();
            debt.setId(c.getInt(0));
            debt.setDate(c.getString(1));
            debt.setDebtor(c.getString(2));
            debt.setConcept(c.getString(3));
            debt.setAmount(Math.round(c.getFloat(4) * 100.0f) / 100.0f);
            myDebt.add(debt);
            c.moveToNext();
        }
        c.close();
        return myDebt;
    }

    /**
     * Inserta una nueva deuda.
     * @param db Base de datos a la que insertar.
     * @param row Debt a insertar.
     */
    public void insertarDebt(SQLiteDatabase db, Debt row){
        ContentValues newRegister = new ContentValues();
        newRegister.put("date", row.getDate());
        newRegister.put("debtor", row.getDebtor());
        newRegister.put("concept", row.getConcept());
        newRegister.put("amount", row.getAmount());
        db.insert("Debts", null, newRegister);
    }

    /**
     * Inserta un nuevo deudor.
     * @param db Base de datos a la que insertar.
     * @param row Debt a insertar.
     */
    public void insertarDebtor(SQLiteDatabase db, Debt row){
        ContentValues newRegister = new ContentValues();
        newRegister.put("date", row.getDate());
        newRegister.put("debtor", row.getDebtor());
        newRegister.put("concept", row.getConcept());
        newRegister.put("amount", row.getAmount());
        db.insert("Debtors", null, newRegister);
    }

    /**
     * Obtiene la cantidad de dinero total que me deben.
     * @param db base de datos a la que acceder.
     * @return Devuelve la cuenta total.
     */
    public float getTotalDebts(SQLiteDatabase db) {
        float total = 0;
        String query = "SELECT SUM(amount) FROM Debts";
        Cursor c = db.rawQuery(query, null);
        if(c.moveToFirst()){
            total = c.getFloat(0);
        }
        c.close();
        return Math.round(total * 100.0f) / 100.0f;
    }

    /**
     * Obtiene la cantidad de dinero total que debo.
     * @param db base de datos a la que acceder.
     * @return Devuelve la cuenta total.
     */
    public float getTotalDebtors(SQLiteDatabase db) {
        float total = 0;
        String query = "SELECT SUM(amount) FROM Debtors";
        Cursor c = db.rawQuery(query, null);
        if(c.moveToFirst()){
            total = c.getFloat(0);
        }
        c.close();
        return Math.round(total * 100.0f) / 100.0f;
    }

    /**
     * Elimina una deuda entera con su totalidad
     * @param db Base de datos a la que eliminar.
     * @param id ID que eliminar.
     */
    public void eliminarDebt(SQLiteDatabase db, int id){
        String query = "DELETE FROM Debts WHERE id='" + id + "'";
        db.execSQL(query);
    }

    /**
     * Elimina un deudor entero con su totalidad
     * @param db Base de datos a la que eliminar.
     * @param id ID que eliminar.
     */
    public void eliminarDebtor(SQLiteDatabase db, int id){
        String query = "DELETE FROM Debtors WHERE id='" + id + "'";
        db.execSQL(query);
    }

    /**
     * Edita una row entera con toda la informacion guardada.
     * @param db Base de datos a la que actualizar.
     * @param id ID a editar.
     * @param date Fecha a guardar.
     * @param debtor Deudor.
     * @param concept Concepto.
     * @param amount Cantidad de dinero.
     */
    public void editarDebt(SQLiteDatabase db, int id, String date, String debtor, String concept, float amount){
        String query = "UPDATE Debts SET date=?, debtor=?, concept=?, amount=? WHERE id=?";
        db.execSQL(query, new Object[]{date, debtor, concept, amount, id});
    }

    /**
     * Edita una row entera con toda la informacion guardada.
     * @param db Base de datos a la que actualizar.
     * @param id ID a editar.
     * @param date Fecha a guardar.
     * @param debtor Deudor.
     * @param concept Concepto.
     * @param amount Cantidad de dinero.
     */
    public void editarDebtor(SQLiteDatabase db, int id, String date, String debtor, String concept, float amount){
        String query = "UPDATE Debtors SET date=?, debtor=?, concept=?, amount=? WHERE id=?";
        db.execSQL(query, new Object[]{date, debtor, concept, amount, id});
    }

    /**
     * Borra todo el contenido de la base de datos.
     */
    public void clearDatabase(){
        context.deleteDatabase(Constants.DATABASE_NAME);
    }

}
