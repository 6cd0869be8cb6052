package weldatra.morosos.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Esta clase controlla las funcionalidades generales del resto de la aplicacion, para no repetir codigo.
 */
public class Utils {

    /**
     * Transforma fecha en formato legible de entero largo.
     * @param millis Input fecha del cual queremos el formato de texto.
     * @return Devuelve fecha como texto pero en formato entero largo.
     */
    public static String convertLongDate(long millis) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(millis);

    }

    /**
     * Transforma fecha en texto a formato entero largo.
     * @param date Input fecha del cual queremos hacer el cambio.
     * @return Devuelve fecha en formato entero largo.
     */
    public static long convertStringDate(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date formatedDate = null;
        try {
            formatedDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(formatedDate != null) {
            return formatedDate.getTime();
        }
        else{
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * Redondea a 2 decimales el numero introducido.
     * @param num Numero a redondear
     * @return Devuelve el numero redondeado.
     */
    public static String roundFloat(float num) {
        return String.format("%.2f", num);
    }

    /**
     * Obtiene el icono de la moneda seleccionada.
     * @param type Tipo de moneda como entero.
     * @return Devuelve icono de divisa.
     */
    public static String getCurrency(int type){
        if(type == Constants.CURRENCY_EURO){
            return "€";
        }
        else if(type == Constants.CURRENCY_DOLLAR){
            return "$";
        }
        else if(type ==  Constants.CURRENCY_POUND){
            return "£";
        }
        else if(type ==  Constants.CURRENCY_YEN){
            return "¥";
        }
        else if(type ==  Constants.CURRENCY_RUBLE){
            return "\ua750";
        }
        else{
            return "€";
        }
    }
}
