/*
 * Declares an interface of no-argument getters and void setters, along with seven int constants
 * and five nested enums. The getters return a boolean, int or String, or one of four of the nested
 * enums. The setters mostly take one argument of those types or a long. Setters reuse a few names
 * overloaded by parameter type, so the argument's static type, not the name, decides which method
 * runs. Inside this body the nested enum nLLLLhoLuL shadows the same-package top-level interface
 * of that name, so every nLLLLhoLuL here means the enum.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface jybJJOhTan {
    /**
     * The values run from -1 through 3, then 100 and 15, which is out of numeric order. As
     * compile-time constants they are inlined into callers, so changing one means recompiling
     * those callers.
     */
    public static final int nyMAOXksXB = -1;

    public static final int jFsILAAqah = 0;

    public static final int RJYoFXzTLq = 1;

    public static final int ujKAzggWnj = 2;

    public static final int bykIgSDZID = 3;

    public static final int IZlAdjRcpG = 100;

    public static final int rciucALMZC = 15;

    public abstract String AGhbgZuFmS();

    public abstract int EQRlVnWzBc();

    public abstract int EjNkQTUdFA();

    public abstract String DPYWUiQFtI();

    public abstract boolean AtaNlfYaZB();

    public abstract boolean CAxEGjokSp();

    public abstract aJaJRpPXuz IZlAdjRcpG();

    public abstract nLLLLhoLuL MqgqAKTTXq();

    public abstract boolean EWSmZgqcCH();

    public abstract boolean EuhrdCWDcW();

    public abstract boolean GXMTkKfOkX();

    public abstract XAMRkcJgSP ZMGgkKqrow();

    public abstract int RJYoFXzTLq();

    public abstract boolean HXAPyuXVmZ();

    public abstract boolean LYMUiSXqEe();

    public abstract boolean NFNpKPqpGO();

    public abstract boolean RxXWensUHt();

    public abstract String FgAtDJgxPE();

    public abstract String IWXoSaDwJp();

    public abstract boolean TqFCsbldjx();

    public abstract String MYZuVgBJTW();

    public abstract boolean VQHzxqLunF();

    public abstract boolean YCqoLtyRme();

    public abstract String SileWRsVyX();

    public abstract String WCQkxUFhzi();

    public abstract boolean enRmkyWnRZ();

    public abstract int UCgdthxKBK();

    public abstract int iyKkUrgXlj();

    public abstract boolean kGnBLfMTBp();

    public abstract int logeOJqesE();

    public abstract boolean kQtegWenyW();

    public abstract boolean mVyTurcmya();

    public abstract etUUcSnboA bykIgSDZID();

    public abstract int uPWtkXimBF();

    public abstract String hQZruvZiJs();

    public abstract boolean mXJhrbfqWY();

    public abstract String jFsILAAqah();

    public abstract boolean nyMAOXksXB();

    public abstract String rciucALMZC();

    public abstract boolean qUIQRhqyrC();

    public abstract boolean qUwiHrFbeD();

    public abstract boolean rkRqAQBgJq();

    public abstract String ujKAzggWnj();

    public abstract boolean sMgFWLAEIr();

    public abstract boolean vGLDOZRAOr();

    public abstract void EQRlVnWzBc(String value);

    public abstract void AGhbgZuFmS(boolean enabled);

    public abstract void IZlAdjRcpG(int value);

    public abstract void AtaNlfYaZB(boolean enabled);

    public abstract void DPYWUiQFtI(boolean enabled);

    public abstract void RJYoFXzTLq(int value);

    public abstract void EQRlVnWzBc(boolean enabled);

    public abstract void nyMAOXksXB(aJaJRpPXuz value);

    public abstract void nyMAOXksXB(nLLLLhoLuL value);

    public abstract void EuhrdCWDcW(boolean enabled);

    public abstract void FgAtDJgxPE(boolean enabled);

    public abstract void IWXoSaDwJp(String value);

    public abstract void IWXoSaDwJp(boolean enabled);

    public abstract void IZlAdjRcpG(String value);

    public abstract void RJYoFXzTLq(String value);

    public abstract void IZlAdjRcpG(boolean enabled);

    public abstract void nyMAOXksXB(XAMRkcJgSP value);

    public abstract void LYMUiSXqEe(boolean enabled);

    public abstract void MYZuVgBJTW(boolean enabled);

    public abstract void NFNpKPqpGO(boolean enabled);

    public abstract void RJYoFXzTLq(boolean enabled);

    /**
     * An int argument to nyMAOXksXB resolves to the int overload, not this one; pass a long value
     * or an L-suffixed literal to reach it.
     */
    public abstract void nyMAOXksXB(long value);

    public abstract void TqFCsbldjx(String value);

    public abstract void SileWRsVyX(boolean enabled);

    public abstract void nyMAOXksXB(etUUcSnboA value);

    public abstract void TqFCsbldjx(boolean enabled);

    public abstract void UCgdthxKBK(boolean enabled);

    public abstract void bykIgSDZID(String value);

    public abstract void VQHzxqLunF(boolean enabled);

    public abstract void WCQkxUFhzi(boolean enabled);

    public abstract void ZMGgkKqrow(boolean enabled);

    public abstract void nyMAOXksXB(QaNOkPxqEy value);

    public abstract void iyKkUrgXlj(String value);

    public abstract void bykIgSDZID(boolean enabled);

    /**
     * This is the only two-argument method; a call with a single String resolves to the
     * one-argument overload instead.
     */
    public abstract void nyMAOXksXB(String value, boolean enabled);

    public abstract void enRmkyWnRZ(boolean enabled);

    public abstract void jFsILAAqah(String value);

    public abstract void hQZruvZiJs(boolean enabled);

    public abstract void iyKkUrgXlj(boolean enabled);

    public abstract void bykIgSDZID(int value);

    public abstract void jFsILAAqah(int value);

    public abstract void jFsILAAqah(boolean enabled);

    /**
     * A bare null argument to nyMAOXksXB matches this overload and the five enum-typed ones, so it
     * fails to compile without a cast.
     */
    public abstract void nyMAOXksXB(String value);

    public abstract void rciucALMZC(String value);

    public abstract void logeOJqesE(boolean enabled);

    public abstract void nyMAOXksXB(boolean enabled);

    public abstract void qUwiHrFbeD(boolean enabled);

    public abstract void nyMAOXksXB(int value);

    public abstract void sMgFWLAEIr(String value);

    public abstract void rciucALMZC(boolean enabled);

    public abstract void ujKAzggWnj(int value);

    public abstract void ujKAzggWnj(String value);

    public abstract void sMgFWLAEIr(boolean enabled);

    public abstract void ujKAzggWnj(boolean enabled);

    public abstract void vGLDOZRAOr(boolean enabled);

    public abstract void vGLDOZRAOr(String value);

    /**
     * No method here returns this type; it appears only as the parameter of one nyMAOXksXB
     * overload.
     */
    public static enum QaNOkPxqEy {
        NORMAL, HIGH, LOW;
    }

    public static enum XAMRkcJgSP {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS;
    }

    public static enum etUUcSnboA {
        ON, ON_DEMAND, OFF;
    }

    /**
     * Each constant stores an int from 50 to 150 in steps of 25, with NORMAL holding 100. The
     * field is package-private and not final, so same-package code can change it at run time for
     * every user of that constant.
     */
    public static enum aJaJRpPXuz {
        SMALLEST(50),

        SMALLER(75),

        NORMAL(100),

        LARGER(125),

        LARGEST(150);

        int IZlAdjRcpG;

        aJaJRpPXuz(int size) {
            this.IZlAdjRcpG = size;
        }
    }

    /**
     * The stored values fall as the constants go on (FAR 150, MEDIUM 100, CLOSE 75), so ordinal
     * order is the reverse of numeric order. As in aJaJRpPXuz, the field is package-private and
     * not final.
     */
    public static enum nLLLLhoLuL {
        FAR(150),

        MEDIUM(100),

        CLOSE(75);

        int ujKAzggWnj;

        nLLLLhoLuL(int pixelSize) {
            this.ujKAzggWnj = pixelSize;
        }
    }
}
