// Stand-in for com.google.android.gms.tasks.OnSuccessListener (GMS Tasks, named b.h.b.a.j.f_2 by the code; not served here).
package b.h.b.a.j;

public interface f_2<T> {
    void onSuccess(T result);
}
