/*
 * Holds the outcome of one sync run: counts of items sent, received and updated, a success flag,
 * and a flag saying syncing was not attempted at that moment. Callers set the counts and flags,
 * then read isbOk and the message getters, which build localized text from the current counts.
 */
package example.org.cuentanos;

import android.content.Context;

public class InfoSync  {
    private Integer Enviados=0;
    private Integer Recibidos=0;
    private Integer Updates=0;

    private String MSGEnviados="";
    private String MSGRecibidos="";
    private String MSGUpdates="";

    private boolean  bOk;
    private  boolean bNoEsElMomento;

    public boolean isbNoEsElMomento() {
        return bNoEsElMomento;
    }

    public void setbNoEsElMomento(boolean bNoEsElMomento) {
        this.bNoEsElMomento = bNoEsElMomento;
    }


    public boolean isbOk() {

        // Success needs the flag and at least one nonzero count. With bOk true and all three
        // counts at 0 the result is still false.
        return (Recibidos>0 || Enviados>0 || Updates > 0) && bOk;
    }

    public void setbOk(boolean bOk) {
        this.bOk = bOk;
    }

    public InfoSync(){
        bOk=false;
        bNoEsElMomento=false;
    }

    public String getMSGUpdates(Context context) {
        // With Updates set to 3, the result is "3 " followed by the SynchUpdate string. The field
        // is rebuilt on every call.
        MSGUpdates=Updates.toString() + " " + context.getString(R.string.SynchUpdate) ;
        return MSGUpdates;
    }


    public String getMSGEnviados(Context context) {
        MSGEnviados= Enviados.toString() + " " + context.getString(R.string.SynchSended);
        return MSGEnviados;
    }

    public String getMSGRecibidos(Context context) {
        MSGRecibidos=Recibidos.toString() + " " + context.getString(R.string.SynchRecibed);
        return MSGRecibidos;
    }










    public void setEnviados(int p) {
        this.Enviados=p;
    }

    public void setRecibidos(int p) {
        this.Recibidos=p;
    }

    public void setUpdates(int p) {
        this.Updates=p;
    }





}
