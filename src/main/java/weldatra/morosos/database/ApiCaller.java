package weldatra.morosos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import weldatra.morosos.common.Constants;

/**
 * API con los metodos de la base de datos
 */
public class ApiCaller {

    /**
     * Elimina todos los datos de la base de datos.
     * @param context Contexto de la actividad.
     */
    public static void clearData(Context context){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        dbHelper.clearDatabase();
        dbHelper.close();
    }

    /**
     * Obtiene todas las deudas.
     * @param context Contexto de la actividad.
     * @return Devuelve la lista de deudas.
     */
    public static List<Debt> getAllDebts(Context context){
        List<Debt> debts;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debts = dbHelper.getDebts(db);
        db.close();
        dbHelper.close();
        return debts;
    }

    /**
     * Obtiene todos los deudores.
     * @param context Contexto de la actividad.
     * @return Devuelve la lista de deudores.
     */
    public static List<Debt> getAllDebtors(Context context){
        List<Debt> debtors;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debtors = dbHelper.getDebtors(db);
        db.close();
        dbHelper.close();
        return debtors;
    }

    /**
     * Añade una nueva deuda.
     * @param context Contexto de la actividad.
     * @param debt Deuda a añadir.
     */
    public static void addDebt(Context context, Debt debt){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.insertarDebt(db, debt);
        db.close();
        dbHelper.close();
    }

    /**
     * Añade un nuevo deudor.
     * @param context Contexto de la actividad.
     * @param debtor Deudor a añadir.
     */
    public static void addDebtor(Context context, Debt debtor){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.insertarDebtor(db, debtor);
        db.close();
        dbHelper.close();
    }

    /**
     * Elimina la deuda con el id dado.
     * @param context Contexto de la actividad.
     * @param debtId ID de la deuda a eliminar.
     */
    public static void deleteDebt(Context context, int debtId){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.eliminarDebt(db, debtId);
        db.close();
        dbHelper.close();
    }

    /**
     * Elimina el deudor con el id dado.
     * @param context Contexto de la actividad.
     * @param debtorId ID del deudor a eliminar.
     */
    public static void deleteDebtor(Context context, int debtorId){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.eliminarDebtor(db, debtorId);
        db.close();
        dbHelper.close();
    }

    /**
     * Obtiene la cantidad de dinero total que me deben.
     * @param context Contexto de la actividad.
     * @return Cantidad de dinero.
     */
    public static float getTotalDebtAmount(Context context){
        float amount;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        amount = dbHelper.getTotalDebts(db);
        db.close();
        dbHelper.close();
        return amount;
    }

    /**
     * Obtiene el nombre de las personas que me deben.
     * @param context Contexto de la actividad.
     * @return Devuelve lista con los nombres sin repetir.
     */
    public static List<String> getMyDebtsName(Context context){
        List<String> myDebtsName;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        myDebtsName = dbHelper.getMyDebtsName(db);
        db.close();
        dbHelper.close();
        return myDebtsName;
    }

    /**
     * Obtiene el nombre de las personas a las que yo debo.
     * @param context Contexto de la actividad.
     * @return Devuelve lista con los nombres sin repetir.
     */
    public static List<String> getMyDebtorsName(Context context){
        List<String> myDebts;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        myDebts = dbHelper.getDebtorsName(db);
        db.close();
        dbHelper.close();
        return myDebts;
    }

    /**
     * Recibe una lista con las deudes que me deben por ese nombre.
     * @param context Contexto de la actividad.
     * @param name Nombre a buscar.
     * @return Devuelve una lista con las deudes.
     */
    public static List<Debt> searchDebts(Context context, String name){
        List<Debt> debts;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debts = dbHelper.searchDebts(db, name);
        db.close();
        dbHelper.close();
        return debts;
    }

    /**
     * Recibe una lista con las deudes a las que debo por ese nombre.
     * @param context Contexto de la actividad.
     * @param name Nombre a buscar.
     * @return Devuelve una lista con las deudes.
     */
    public static List<Debt> searchDebtors(Context context, String name){
        List<Debt> debtors;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debtors = dbHelper.searchDebtor(db, name);
        db.close();
        dbHelper.close();
        return debtors;
    }

    /**
     * Obtiene una deuda con el id dado
     * @param context Contexto de la actividad.
     * @param debtId ID a buscar.
     * @return Debt con los datos.
     */
    public static Debt getDebt(Context context, int debtId){
        Debt debt;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debt = dbHelper.getDebt(db, debtId);
        db.close();
        dbHelper.close();
        return debt;
    }

    /**
     * Obtiene un deudor con el id dado
     * @param context Contexto de la actividad.
     * @param debtorId ID a buscar.
     * @return Debt con los datos.
     */
    public static Debt getDebtor(Context context, int debtorId){
        Debt debtor;
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        debtor = dbHelper.getDebtor(db, debtorId);
        db.close();
        dbHelper.close();
        return debtor;
    }

    /**
     * Edita una deuda existente con los nuevos datos.
     * @param context Contexto de la actividad.
     * @param myDebt Debt a editar con los nuevos datos.
     */
    public static void editDebt(Context context, Debt myDebt){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.editarDebt(db, myDebt.getId(), myDebt.getDate(), myDebt.getDebtor(), myDebt.getConcept(), myDebt.getAmount());
        db.close();
        dbHelper.close();
    }

    /**
     * Edita un deudor existente con los nuevos datos.
     * @param context Contexto de la actividad.
     * @param myDebt Debt con los nuevos datos a editar.
     */
    public static void editDebtor(Context context, Debt myDebt){
        BaseDades dbHelper = new BaseDades(context, Constants.DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        dbHelper.editarDebtor(db, myDebt.getId(), myDebt.getDate(), myDebt.getDebtor(), myDebt.getConcept(), myDebt.getAmount());
        db.close();
        dbHelper.close();
    }
}
