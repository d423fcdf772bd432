package c2ma.android.GovernorOfPoker.hvga1;

/** exposes J2MEProxy */
public class J2MEProxy extends c2ma.android.J2MEProxy{}
