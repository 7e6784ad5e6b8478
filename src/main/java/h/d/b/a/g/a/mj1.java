/*
 * Reports a dj1 task to b.f.c. zza forwards the task with its Throwable, while zzb passes only the
 * task and ignores the value it receives.
 */
package h.d.b.a.g.a;

public final class mj1 implements ms1 {
    public final nj1 b;
    public final dj1 a;

    public mj1(nj1 runner, dj1 task) {
        this.b = runner;
        this.a = task;
    }

    @Override
    public final void zza(Throwable error) {
        this.b.f.c.zzc(this.a, error);
    }

    @Override
    public final void zzb(Object obj) {
        this.b.f.c.zzd(this.a);
    }
}
