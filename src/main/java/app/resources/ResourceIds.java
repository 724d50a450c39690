/*
 * Holds a fixed table of plain numbers in one place: scalar int fields whose small values repeat
 * across many names, and int arrays whose elements fall into two widely separated bands, values
 * near 16.8 million and values just above 2.13 billion. There is no logic here, no constructor and
 * no method; other code reads the fields by static reference. None of the fields is final, so none
 * of them is a compile-time constant: every read loads the field when the reading code runs
 * instead of being copied into that code when it is compiled. The array fields each refer to one
 * array built during class initialization, in the order the declarations appear.
 */
package app.resources;

/**
 * Being abstract stops direct instantiation with new, though a subclass could still be declared;
 * every member is static, so an instance would carry no state of its own and the fields can be
 * reached through the class name alone.
 */
public abstract class ResourceIds {
			/**
			 * The uppercase fields with a 0 suffix climb by one per letter, from ID_A0 = 6 to
			 * ID_Z0 = 31, since Z is 25 letters after A and 6 + 25 = 31. The lowercase 0-suffixed
			 * fields form a separate run that starts at ID_a0 = 4, so the two runs overlap. For
			 * example, ID_A0 and ID_c0 both hold 6. Values in this class are therefore not unique,
			 * and a value on its own cannot tell which field produced it.
			 */
			public static int ID_A0 = 6;
			/**
			 * The uppercase 1-suffixed fields run from ID_A1 = 0 to ID_W1 = 22, one step per
			 * letter. There is no ID_X1, and ID_Y1 and ID_Z1 start over at 0 and 1. Each value is
			 * an independent literal and nothing checks the runs, so changing one field does not
			 * shift its neighbours, and keeping a run consecutive is left to whoever edits the
			 * list.
			 */
			public static int ID_A1 = 0;
			/**
			 * The uppercase 2-suffixed values go 10, 11 and 12 for A, B and C, then jump to 15 and
			 * 16 for D and E, so no 2-suffixed field holds 13 or 14. Later ones restart at 0 with
			 * ID_G2, ID_I2 and ID_N2, and the last run ends at ID_P2 = 2.
			 */
			public static int ID_A2 = 10;
			/**
			 * Uppercase 3-suffixed fields A through H rise by one from 9 to 16, then ID_I3 jumps
			 * to 19, leaving 17 and 18 unused. A second run restarts at ID_L3 = 0. A third starts
			 * at ID_P3 = 1 and reaches ID_S3 = 4, after which ID_T3 skips to 6 and the count goes
			 * on to ID_W3 = 9.
			 */
			public static int ID_A3 = 9;
			/**
			 * The 4-suffixed uppercase fields come in short runs that each restart at 0: ID_C4 and
			 * ID_D4 hold 0 and 1, ID_F4 to ID_H4 hold 0 to 2, ID_J4 to ID_L4 hold 0 to 2, and
			 * ID_O4 to ID_S4 hold 0 to 4. ID_A4 = 1 stands outside all of these runs.
			 */
			public static int ID_A4 = 1;
			/**
			 * ID_A6 and ID_C6 both hold 0. The 6-suffixed run climbs from ID_C6 = 0 to ID_E6 = 2,
			 * restarts at ID_G6 = 0 and then continues without a missing letter to ID_Z6 = 19. G
			 * is the 7th letter and Z the 26th, and 26 − 7 = 19.
			 */
			public static int ID_A6 = 0;
			/**
			 * The uppercase 7-suffixed fields rise by one from ID_A7 = 3 to ID_Z7 = 28 with no
			 * letter skipped. The lowercase run starts at ID_a7 = 20 and reaches ID_f7 = 25, so
			 * each value from 20 to 25 is held twice; ID_R7 and ID_a7 are both 20, and ID_W7 and
			 * ID_f7 are both 25.
			 */
			public static int ID_A7 = 3;
			/**
			 * The 8-suffixed fields form the longest unbroken run. It starts at ID_a8 = 29, climbs
			 * by one through ID_z8 = 54 and carries on into ID_A8 = 55 and ID_B8 = 56. It then
			 * jumps to ID_C8 = 59 and resumes one step per letter up to ID_J8 = 66, so no
			 * 8-suffixed field holds 57 or 58. ID_L8, ID_M8 and ID_N8 start again at 0, 1 and 2.
			 */
			public static int ID_A8 = 55;
			public static int ID_B0 = 7;
			public static int ID_B1 = 1;
			public static int ID_B2 = 11;
			public static int ID_B3 = 10;
			public static int ID_B7 = 4;
			public static int ID_B8 = 56;
			public static int ID_C0 = 8;
			public static int ID_C1 = 2;
			public static int ID_C2 = 12;
			public static int ID_C3 = 11;
			public static int ID_C4 = 0;
			public static int ID_C6 = 0;
			public static int ID_C7 = 5;
			public static int ID_C8 = 59;
			public static int ID_D0 = 9;
			public static int ID_D1 = 3;
			public static int ID_D2 = 15;
			public static int ID_D3 = 12;
			public static int ID_D4 = 1;
			public static int ID_D6 = 1;
			public static int ID_D7 = 6;
			public static int ID_D8 = 60;
			/**
			 * The fields with no digit suffix count up one per letter from ID_E = 0 to ID_P = 11;
			 * E is the 5th letter and P the 16th, and 16 − 5 = 11. Further unsuffixed runs begin
			 * at ID_T, ID_W, ID_l and ID_v, and each starts from 0.
			 */
			public static int ID_E = 0;
			public static int ID_E0 = 10;
			public static int ID_E1 = 4;
			public static int ID_E2 = 16;
			public static int ID_E3 = 13;
			public static int ID_E6 = 2;
			public static int ID_E7 = 7;
			public static int ID_E8 = 61;
			public static int ID_F = 1;
			public static int ID_F0 = 11;
			public static int ID_F1 = 5;
			public static int ID_F3 = 14;
			public static int ID_F4 = 0;
			/**
			 * ID_F5, ID_L5 and ID_Z5 each hold 0 on their own. The main uppercase 5-suffixed run
			 * begins at ID_O5 = 0 and rises one per letter to ID_X5 = 9. The lowercase 5-suffixed
			 * fields make two more runs: ID_d5 to ID_h5 hold 0 to 4, and ID_j5 to ID_w5 hold 0 to
			 * 13, fourteen letters with none missing.
			 */
			public static int ID_F5 = 0;
			public static int ID_F7 = 8;
			public static int ID_F8 = 62;
			public static int ID_G = 2;
			public static int ID_G0 = 12;
			public static int ID_G1 = 6;
			public static int ID_G2 = 0;
			public static int ID_G3 = 15;
			public static int ID_G4 = 1;
			public static int ID_G6 = 0;
			public static int ID_G7 = 9;
			public static int ID_G8 = 63;
			public static int ID_H = 3;
			public static int ID_H0 = 13;
			public static int ID_H1 = 7;
			public static int ID_H3 = 16;
			public static int ID_H4 = 2;
			public static int ID_H6 = 1;
			public static int ID_H7 = 10;
			public static int ID_H8 = 64;
			public static int ID_I = 4;
			public static int ID_I0 = 14;
			public static int ID_I1 = 8;
			public static int ID_I2 = 0;
			public static int ID_I3 = 19;
			public static int ID_I6 = 2;
			public static int ID_I7 = 11;
			public static int ID_I8 = 65;
			public static int ID_J = 5;
			public static int ID_J0 = 15;
			public static int ID_J1 = 9;
			public static int ID_J2 = 1;
			public static int ID_J3 = 20;
			public static int ID_J4 = 0;
			public static int ID_J6 = 3;
			public static int ID_J7 = 12;
			public static int ID_J8 = 66;
			public static int ID_K = 6;
			public static int ID_K0 = 16;
			public static int ID_K1 = 10;
			public static int ID_K4 = 1;
			public static int ID_K6 = 4;
			public static int ID_K7 = 13;
			public static int ID_L = 7;
			public static int ID_L0 = 17;
			public static int ID_L1 = 11;
			public static int ID_L3 = 0;
			public static int ID_L4 = 2;
			public static int ID_L5 = 0;
			public static int ID_L6 = 5;
			public static int ID_L7 = 14;
			public static int ID_L8 = 0;
			public static int ID_M = 8;
			public static int ID_M0 = 18;
			public static int ID_M1 = 12;
			public static int ID_M3 = 1;
			public static int ID_M6 = 6;
			public static int ID_M7 = 15;
			public static int ID_M8 = 1;
			public static int ID_N = 9;
			public static int ID_N0 = 19;
			public static int ID_N1 = 13;
			public static int ID_N2 = 0;
			public static int ID_N3 = 2;
			public static int ID_N6 = 7;
			public static int ID_N7 = 16;
			public static int ID_N8 = 2;
			public static int ID_O = 10;
			public static int ID_O0 = 20;
			public static int ID_O1 = 14;
			public static int ID_O2 = 1;
			public static int ID_O4 = 0;
			public static int ID_O5 = 0;
			public static int ID_O6 = 8;
			public static int ID_O7 = 17;
			public static int ID_P = 11;
			public static int ID_P0 = 21;
			public static int ID_P1 = 15;
			public static int ID_P2 = 2;
			public static int ID_P3 = 1;
			public static int ID_P4 = 1;
			public static int ID_P5 = 1;
			public static int ID_P6 = 9;
			public static int ID_P7 = 18;
			public static int ID_Q0 = 22;
			public static int ID_Q1 = 16;
			public static int ID_Q3 = 2;
			public static int ID_Q4 = 2;
			public static int ID_Q5 = 2;
			public static int ID_Q6 = 10;
			public static int ID_Q7 = 19;
			public static int ID_R0 = 23;
			public static int ID_R1 = 17;
			public static int ID_R3 = 3;
			public static int ID_R4 = 3;
			public static int ID_R5 = 3;
			public static int ID_R6 = 11;
			public static int ID_R7 = 20;
			public static int ID_S0 = 24;
			public static int ID_S1 = 18;
			public static int ID_S3 = 4;
			public static int ID_S4 = 4;
			public static int ID_S5 = 4;
			public static int ID_S6 = 12;
			public static int ID_S7 = 21;
			public static int ID_T = 0;
			public static int ID_T0 = 25;
			public static int ID_T1 = 19;
			public static int ID_T3 = 6;
			public static int ID_T5 = 5;
			public static int ID_T6 = 13;
			public static int ID_T7 = 22;
			public static int ID_U = 1;
			public static int ID_U0 = 26;
			public static int ID_U1 = 20;
			public static int ID_U3 = 7;
			public static int ID_U5 = 6;
			public static int ID_U6 = 14;
			public static int ID_U7 = 23;
			public static int ID_V0 = 27;
			public static int ID_V1 = 21;
			public static int ID_V3 = 8;
			public static int ID_V5 = 7;
			public static int ID_V6 = 15;
			public static int ID_V7 = 24;
			public static int ID_W = 0;
			public static int ID_W0 = 28;
			public static int ID_W1 = 22;
			public static int ID_W3 = 9;
			public static int ID_W5 = 8;
			public static int ID_W6 = 16;
			public static int ID_W7 = 25;
			public static int ID_X = 1;
			public static int ID_X0 = 29;
			public static int ID_X5 = 9;
			public static int ID_X6 = 17;
			public static int ID_X7 = 26;
			public static int ID_Y = 2;
			public static int ID_Y0 = 30;
			public static int ID_Y1 = 0;
			public static int ID_Y3 = 0;
			public static int ID_Y6 = 18;
			public static int ID_Y7 = 27;
			public static int ID_Z = 3;
			public static int ID_Z0 = 31;
			public static int ID_Z1 = 1;
			public static int ID_Z3 = 1;
			public static int ID_Z5 = 0;
			public static int ID_Z6 = 19;
			public static int ID_Z7 = 28;
			/**
			 * The lowercase 0-suffixed run goes from ID_a0 = 4 to ID_q0 = 20 one step per letter;
			 * q is 16 letters after a, and 4 + 16 = 20. After it, ID_t0 and ID_x0 both hold 3, and
			 * ID_v0, ID_w0, ID_y0 and ID_z0 hold 0, 1, 4 and 5.
			 */
			public static int ID_a0 = 4;
			/**
			 * ID_a1 to ID_f1 hold 32 to 37, ID_g1 is 39, and ID_h1 and ID_i1 are 40 and 41, so no
			 * 1-suffixed field holds 38. From ID_k1 on, the values restart at 0 and rise to ID_q1
			 * = 6.
			 */
			public static int ID_a1 = 32;
			public static int ID_a4 = 2;
			public static int ID_a6 = 1;
			public static int ID_a7 = 20;
			public static int ID_a8 = 29;
			public static int ID_b0 = 5;
			public static int ID_b1 = 33;
			public static int ID_b4 = 3;
			public static int ID_b6 = 2;
			public static int ID_b7 = 21;
			public static int ID_b8 = 30;
			public static int ID_c0 = 6;
			public static int ID_c1 = 34;
			public static int ID_c4 = 4;
			public static int ID_c6 = 3;
			public static int ID_c7 = 22;
			public static int ID_c8 = 31;
			public static int ID_d0 = 7;
			public static int ID_d1 = 35;
			public static int ID_d4 = 5;
			public static int ID_d5 = 0;
			public static int ID_d6 = 4;
			public static int ID_d7 = 23;
			public static int ID_d8 = 32;
			public static int ID_e0 = 8;
			public static int ID_e1 = 36;
			public static int ID_e4 = 6;
			public static int ID_e5 = 1;
			public static int ID_e6 = 5;
			public static int ID_e7 = 24;
			public static int ID_e8 = 33;
			public static int ID_f0 = 9;
			public static int ID_f1 = 37;
			public static int ID_f4 = 7;
			public static int ID_f5 = 2;
			public static int ID_f6 = 6;
			public static int ID_f7 = 25;
			public static int ID_f8 = 34;
			public static int ID_g0 = 10;
			public static int ID_g1 = 39;
			public static int ID_g4 = 8;
			public static int ID_g5 = 3;
			/**
			 * ID_f6 is 6 and ID_g6 is 9, so the lowercase 6-suffixed run that began at ID_a6 = 1
			 * skips 7 and 8. That run overlaps the uppercase one; ID_a6 and ID_H6, for example,
			 * both hold 1.
			 */
			public static int ID_g6 = 9;
			public static int ID_g8 = 35;
			public static int ID_h0 = 11;
			public static int ID_h1 = 40;
			public static int ID_h3 = 0;
			public static int ID_h4 = 9;
			public static int ID_h5 = 4;
			public static int ID_h6 = 10;
			public static int ID_h7 = 0;
			public static int ID_h8 = 36;
			public static int ID_i0 = 12;
			public static int ID_i1 = 41;
			public static int ID_i3 = 1;
			public static int ID_i7 = 1;
			public static int ID_i8 = 37;
			public static int ID_j0 = 13;
			public static int ID_j3 = 2;
			public static int ID_j4 = 0;
			public static int ID_j5 = 0;
			public static int ID_j7 = 2;
			public static int ID_j8 = 38;
			public static int ID_k0 = 14;
			public static int ID_k1 = 0;
			public static int ID_k3 = 3;
			public static int ID_k4 = 1;
			public static int ID_k5 = 1;
			public static int ID_k7 = 3;
			public static int ID_k8 = 39;
			public static int ID_l = 0;
			public static int ID_l0 = 15;
			public static int ID_l1 = 1;
			public static int ID_l4 = 2;
			public static int ID_l5 = 2;
			public static int ID_l6 = 0;
			public static int ID_l7 = 4;
			public static int ID_l8 = 40;
			public static int ID_m = 1;
			public static int ID_m0 = 16;
			public static int ID_m1 = 2;
			public static int ID_m4 = 3;
			public static int ID_m5 = 3;
			public static int ID_m6 = 1;
			public static int ID_m7 = 5;
			public static int ID_m8 = 41;
			public static int ID_n = 2;
			public static int ID_n0 = 17;
			public static int ID_n1 = 3;
			public static int ID_n2 = 0;
			public static int ID_n3 = 0;
			public static int ID_n4 = 4;
			public static int ID_n5 = 4;
			public static int ID_n6 = 2;
			public static int ID_n7 = 6;
			public static int ID_n8 = 42;
			public static int ID_o = 3;
			public static int ID_o0 = 18;
			public static int ID_o1 = 4;
			public static int ID_o2 = 1;
			public static int ID_o3 = 1;
			public static int ID_o4 = 5;
			public static int ID_o5 = 5;
			public static int ID_o6 = 3;
			public static int ID_o7 = 7;
			public static int ID_o8 = 43;
			public static int ID_p = 4;
			public static int ID_p0 = 19;
			public static int ID_p1 = 5;
			public static int ID_p3 = 2;
			public static int ID_p4 = 6;
			public static int ID_p5 = 6;
			public static int ID_p6 = 4;
			public static int ID_p7 = 8;
			public static int ID_p8 = 44;
			public static int ID_q = 5;
			public static int ID_q0 = 20;
			public static int ID_q1 = 6;
			/**
			 * The lowercase 2-suffixed fields count from ID_q2 = 0 to ID_z2 = 9 with no letter
			 * missing. ID_n2 also holds 0, on its own, just before this run.
			 */
			public static int ID_q2 = 0;
			public static int ID_q4 = 7;
			public static int ID_q5 = 7;
			public static int ID_q6 = 5;
			public static int ID_q7 = 9;
			public static int ID_q8 = 45;
			public static int ID_r = 6;
			public static int ID_r2 = 1;
			/**
			 * The lowercase 3-suffixed fields fall into three stretches, each starting at 0: ID_h3
			 * to ID_k3, ID_n3 to ID_p3, and ID_r3 to ID_z3. The last one ends at 8 because z is
			 * eight letters after r.
			 */
			public static int ID_r3 = 0;
			/**
			 * In the lowercase 4-suffixed run that starts at ID_j4 = 0, ID_q4 is 7 and ID_r4 jumps
			 * to 11. The values 8 and 9 come only from ID_g4 and ID_h4 of the separate run that
			 * begins at ID_a4 = 2, and no 4-suffixed field holds 10.
			 */
			public static int ID_r4 = 11;
			public static int ID_r5 = 8;
			public static int ID_r6 = 6;
			public static int ID_r7 = 10;
			public static int ID_r8 = 46;
			public static int ID_s = 7;
			public static int ID_s2 = 2;
			public static int ID_s3 = 1;
			public static int ID_s4 = 12;
			public static int ID_s5 = 9;
			public static int ID_s6 = 7;
			/**
			 * The lowercase 7-suffixed run rises by one from ID_h7 = 0 to ID_r7 = 10, then ID_s7
			 * and ID_t7 take 12 and 14. So no lowercase 7-suffixed field holds 11 or 13, though
			 * the uppercase ID_I7 and ID_K7 do.
			 */
			public static int ID_s7 = 12;
			public static int ID_s8 = 47;
			public static int ID_t0 = 3;
			public static int ID_t1 = 0;
			public static int ID_t2 = 3;
			public static int ID_t3 = 2;
			public static int ID_t5 = 10;
			public static int ID_t7 = 14;
			public static int ID_t8 = 48;
			public static int ID_u1 = 1;
			public static int ID_u2 = 4;
			public static int ID_u3 = 3;
			public static int ID_u4 = 0;
			public static int ID_u5 = 11;
			public static int ID_u8 = 49;
			public static int ID_v = 0;
			public static int ID_v0 = 0;
			public static int ID_v2 = 5;
			public static int ID_v3 = 4;
			public static int ID_v4 = 1;
			public static int ID_v5 = 12;
			public static int ID_v7 = 0;
			public static int ID_v8 = 50;
			public static int ID_w = 1;
			public static int ID_w0 = 1;
			public static int ID_w1 = 0;
			public static int ID_w2 = 6;
			public static int ID_w3 = 5;
			public static int ID_w4 = 2;
			public static int ID_w5 = 13;
			public static int ID_w8 = 51;
			public static int ID_x = 2;
			public static int ID_x0 = 3;
			public static int ID_x1 = 1;
			public static int ID_x2 = 7;
			public static int ID_x3 = 6;
			/**
			 * ID_v7 and ID_x7 both hold 0, and ID_y7 and ID_z7 go on to 1 and 2, so they repeat
			 * the start of the run that began at ID_h7.
			 */
			public static int ID_x7 = 0;
			public static int ID_x8 = 52;
			public static int ID_y0 = 4;
			public static int ID_y1 = 2;
			public static int ID_y2 = 8;
			public static int ID_y3 = 7;
			public static int ID_y7 = 1;
			public static int ID_y8 = 53;
			public static int ID_z0 = 5;
			public static int ID_z2 = 9;
			public static int ID_z3 = 8;
			public static int ID_z4 = 0;
			public static int ID_z7 = 2;
			public static int ID_z8 = 54;
			/**
			 * Arrays are mutable, so writing to an element changes what every reader of that field
			 * sees, while assigning a new array to the field replaces the reference itself. ARR_a
			 * has 29 elements in ascending order, all in the larger band. The six consecutive
			 * values from 2130968878 to 2130968883 all appear again in ARR_O8.
			 */
			public static int[] ARR_a = {
			    2130968667,
			    2130968674,
			    2130968675,
			    2130968878,
			    2130968879,
			    2130968880,
			    2130968881,
			    2130968882,
			    2130968883,
			    2130968921,
			    2130968946,
			    2130968947,
			    2130968981,
			    2130969095,
			    2130969102,
			    2130969108,
			    2130969109,
			    2130969113,
			    2130969134,
			    2130969159,
			    2130969286,
			    2130969404,
			    2130969457,
			    2130969477,
			    2130969478,
			    2130969607,
			    2130969611,
			    2130969745,
			    2130969758};
			/**
			 * ARR_b is a single-element array. Its one value, 16842931, also opens ARR_h2, ARR_d3
			 * and ARR_y5. Each initializer builds its own array, so these arrays share values but
			 * not storage.
			 */
			public static int[] ARR_b = {16842931};
			/**
			 * The only element, 16843071, is also the first element of ARR_s0 and appears in
			 * ARR_c2, ARR_d2, ARR_f2, ARR_w7 and ARR_P8.
			 */
			public static int[] ARR_c = {16843071};
			/**
			 * ARR_d is empty but not null. Its length is 0, so a loop over it runs no iterations,
			 * and reading any index, even 0, throws ArrayIndexOutOfBoundsException.
			 */
			public static int[] ARR_d = {};
			/**
			 * All six ascending values are in the larger band. Every one except 2130968815 is also
			 * in ARR_a, and since the two arrays are separate literals, editing a shared value in
			 * one leaves the other unchanged.
			 */
			public static int[] ARR_e = {
			    2130968667,
			    2130968674,
			    2130968815,
			    2130969095,
			    2130969611,
			    2130969758};
			public static int[] ARR_f = {
			    2130969007,
			    2130969140};
			/**
			 * One smaller-band value, 16842994, comes first and seven larger-band values follow in
			 * ascending order. The value 16842994 also appears in ARR_B6 and ARR_W8.
			 */
			public static int[] ARR_g = {
			    16842994,
			    2130968730,
			    2130968731,
			    2130969271,
			    2130969274,
			    2130969400,
			    2130969550,
			    2130969555};
			/**
			 * ARR_h has the same six smaller-band values, in the same order, as ARR_v6, but the
			 * two are distinct objects. ARR_h == ARR_v6 is false while Arrays.equals(ARR_h,
			 * ARR_v6) is true, and writing an element of one does not alter the other.
			 */
			public static int[] ARR_h = {
			    16843036,
			    16843156,
			    16843157,
			    16843158,
			    16843532,
			    16843533};
			/**
			 * The second value, 16843161, is also the first element of ARR_j and the only element
			 * of ARR_w6.
			 */
			public static int[] ARR_i = {
			    16842960,
			    16843161};
			public static int[] ARR_j = {
			    16843161,
			    16843849,
			    16843850,
			    16843851};
			/**
			 * Three smaller-band values lead, then five larger-band ones ascend. Among them,
			 * 2130968981 recurs in ARR_a, ARR_R, ARR_k2, ARR_l2, ARR_p2, ARR_q3, ARR_i5, ARR_y5
			 * and ARR_k6.
			 */
			public static int[] ARR_k = {
			    16842964,
			    16843919,
			    16844096,
			    2130968981,
			    2130969008,
			    2130969261,
			    2130969262,
			    2130969597};
			/**
			 * The four values form two consecutive pairs, 2130969589–2130969590 and
			 * 2130969593–2130969594, with a gap of two between the pairs.
			 */
			public static int[] ARR_t = {
			    2130969589,
			    2130969590,
			    2130969593,
			    2130969594};
			/**
			 * Three consecutive larger-band values, from 2130969257 to 2130969259.
			 */
			public static int[] ARR_u = {
			    2130969257,
			    2130969258,
			    2130969259};
			public static int[] ARR_y = {
			    16843033,
			    2130969579,
			    2130969743,
			    2130969744};
			/**
			 * Like ARR_y just above, ARR_z holds one smaller-band value followed by three
			 * larger-band ones in ascending order. Its 16843074 also appears in ARR_y6.
			 */
			public static int[] ARR_z = {
			    16843074,
			    2130969738,
			    2130969739,
			    2130969740};
			/**
			 * All seven values lie in the smaller band. The first, 16842804, also opens ARR_B,
			 * ARR_u0, ARR_I4, ARR_K8 and ARR_P8.
			 */
			public static int[] ARR_A = {
			    16842804,
			    16843117,
			    16843118,
			    16843119,
			    16843120,
			    16843666,
			    16843667};
			/**
			 * ARR_B has 22 values: 16842804 followed by 21 larger-band values in ascending order.
			 * Four of them, 2130969072, 2130969081, 2130969659 and 2130969714, are the same four
			 * larger-band values that close ARR_g7.
			 */
			public static int[] ARR_B = {
			    16842804,
			    2130968661,
			    2130968662,
			    2130968663,
			    2130968664,
			    2130968665,
			    2130968960,
			    2130968961,
			    2130968962,
			    2130968963,
			    2130968965,
			    2130968966,
			    2130968967,
			    2130968968,
			    2130968985,
			    2130969041,
			    2130969072,
			    2130969081,
			    2130969186,
			    2130969264,
			    2130969659,
			    2130969714};
			/**
			 * With 127 elements, ARR_C is the longest array here. It holds two smaller-band values
			 * followed by 125 larger-band ones in ascending order, mostly in consecutive stretches
			 * such as 2130968587 to 2130968599 and 2130969815 to 2130969824. The first stretch
			 * goes from 2130968599 straight to 2130968601; the value 2130968600 appears in ARR_U4
			 * instead.
			 */
			public static int[] ARR_C = {
			    16842839,
			    16842926,
			    2130968587,
			    2130968588,
			    2130968589,
			    2130968590,
			    2130968591,
			    2130968592,
			    2130968593,
			    2130968594,
			    2130968595,
			    2130968596,
			    2130968597,
			    2130968598,
			    2130968599,
			    2130968601,
			    2130968602,
			    2130968603,
			    2130968604,
			    2130968605,
			    2130968606,
			    2130968607,
			    2130968608,
			    2130968609,
			    2130968610,
			    2130968611,
			    2130968612,
			    2130968613,
			    2130968614,
			    2130968615,
			    2130968616,
			    2130968617,
			    2130968618,
			    2130968619,
			    2130968624,
			    2130968627,
			    2130968628,
			    2130968629,
			    2130968630,
			    2130968660,
			    2130968703,
			    2130968723,
			    2130968724,
			    2130968725,
			    2130968726,
			    2130968727,
			    2130968733,
			    2130968734,
			    2130968762,
			    2130968772,
			    2130968828,
			    2130968829,
			    2130968830,
			    2130968832,
			    2130968833,
			    2130968834,
			    2130968835,
			    2130968852,
			    2130968854,
			    2130968865,
			    2130968893,
			    2130968937,
			    2130968942,
			    2130968943,
			    2130968949,
			    2130968954,
			    2130968972,
			    2130968973,
			    2130968977,
			    2130968978,
			    2130968980,
			    2130969108,
			    2130969128,
			    2130969267,
			    2130969268,
			    2130969269,
			    2130969270,
			    2130969275,
			    2130969276,
			    2130969277,
			    2130969278,
			    2130969279,
			    2130969280,
			    2130969281,
			    2130969282,
			    2130969283,
			    2130969432,
			    2130969433,
			    2130969434,
			    2130969456,
			    2130969458,
			    2130969485,
			    2130969487,
			    2130969488,
			    2130969489,
			    2130969515,
			    2130969520,
			    2130969522,
			    2130969523,
			    2130969567,
			    2130969568,
			    2130969623,
			    2130969682,
			    2130969684,
			    2130969685,
			    2130969686,
			    2130969688,
			    2130969689,
			    2130969690,
			    2130969691,
			    2130969702,
			    2130969703,
			    2130969761,
			    2130969762,
			    2130969764,
			    2130969765,
			    2130969800,
			    2130969815,
			    2130969816,
			    2130969817,
			    2130969818,
			    2130969819,
			    2130969820,
			    2130969821,
			    2130969822,
			    2130969823,
			    2130969824};
			/**
			 * Twelve larger-band values, ascending, including the consecutive block from
			 * 2130968681 to 2130968683 and the pair 2130969798 and 2130969799.
			 */
			public static int[] ARR_D = {
			    2130968668,
			    2130968678,
			    2130968679,
			    2130968681,
			    2130968682,
			    2130968683,
			    2130969110,
			    2130969111,
			    2130969348,
			    2130969411,
			    2130969798,
			    2130969799};
			public static int[] ARR_Q = {
			    16843065,
			    2130969100,
			    2130969135,
			    2130969361,
			    2130969542,
			    2130969544,
			    2130969773,
			    2130969776,
			    2130969778};
			/**
			 * ARR_R has twelve values, all in the larger band and ascending. It shares 2130968676,
			 * 2130969425, 2130969427 and 2130969428 with ARR_V, and 2130969403 with ARR_N4.
			 */
			public static int[] ARR_R = {
			    2130968676,
			    2130968981,
			    2130969025,
			    2130969026,
			    2130969027,
			    2130969028,
			    2130969029,
			    2130969103,
			    2130969403,
			    2130969425,
			    2130969427,
			    2130969428};
			public static int[] ARR_S = {
			    16843072,
			    2130969153};
			/**
			 * ARR_V has 22 values: three smaller-band ones, then 19 larger-band ones in ascending
			 * order. All seven values of ARR_V2 appear here as one contiguous block, from
			 * 2130969305 to 2130969431, so ARR_V2 matches an exact sub-range of ARR_V while still
			 * being a separate array.
			 */
			public static int[] ARR_V = {
			    16843039,
			    16843040,
			    16843840,
			    2130968676,
			    2130968690,
			    2130968691,
			    2130968692,
			    2130968693,
			    2130968694,
			    2130968696,
			    2130968697,
			    2130968698,
			    2130969088,
			    2130969305,
			    2130969306,
			    2130969307,
			    2130969425,
			    2130969427,
			    2130969428,
			    2130969431,
			    2130969528,
			    2130969531};
			public static int[] ARR_r0 = {2130968634};
			/**
			 * ARR_s0 has thirteen values. It starts with 16843071 and 16843072, which are the sole
			 * or first elements of ARR_c and ARR_S, then eleven larger-band values follow. Five of
			 * these, 2130968884, 2130968885, 2130968887, 2130968888 and 2130968890, fall inside
			 * the seven-value consecutive block that opens ARR_Y5, which also holds 2130968886 and
			 * 2130968889.
			 */
			public static int[] ARR_s0 = {
			    16843071,
			    16843072,
			    2130968737,
			    2130968738,
			    2130968739,
			    2130968741,
			    2130968742,
			    2130968743,
			    2130968884,
			    2130968885,
			    2130968887,
			    2130968888,
			    2130968890};
			/**
			 * ARR_u0 has 42 values: seven smaller-band ones followed by 35 larger-band ones,
			 * ascending throughout. Near its end comes the adjacent pair 2130969528 and
			 * 2130969531, which makes up the whole of ARR_B4.
			 */
			public static int[] ARR_u0 = {
			    16842804,
			    16842901,
			    16842904,
			    16842923,
			    16843039,
			    16843087,
			    16843237,
			    2130968765,
			    2130968766,
			    2130968770,
			    2130968771,
			    2130968773,
			    2130968774,
			    2130968775,
			    2130968777,
			    2130968778,
			    2130968779,
			    2130968780,
			    2130968781,
			    2130968782,
			    2130968783,
			    2130968788,
			    2130968789,
			    2130968790,
			    2130968792,
			    2130968808,
			    2130968809,
			    2130968810,
			    2130968811,
			    2130968812,
			    2130968813,
			    2130968814,
			    2130968997,
			    2130969101,
			    2130969114,
			    2130969119,
			    2130969502,
			    2130969528,
			    2130969531,
			    2130969546,
			    2130969704,
			    2130969719};
			/**
			 * Seven larger-band values in ascending order. Two of them, 2130969525 and 2130969558,
			 * are also two of the three values in ARR_K3.
			 */
			public static int[] ARR_j1 = {
			    2130968764,
			    2130968784,
			    2130968785,
			    2130968786,
			    2130969525,
			    2130969556,
			    2130969558};
			public static int[] ARR_r1 = {
			    2130969136,
			    2130969138,
			    2130969139};
			public static int[] ARR_s1 = {
			    2130968804,
			    2130968807};
			public static int[] ARR_v1 = {
			    2130968805,
			    2130969336,
			    2130969526};
			/**
			 * ARR_z1 has 23 values, all in the larger band. It includes the eight consecutive
			 * values from 2130969010 to 2130969017, and 2130969745, which ARR_a and ARR_O8 also
			 * contain.
			 */
			public static int[] ARR_z1 = {
			    2130968819,
			    2130968820,
			    2130968821,
			    2130968891,
			    2130969010,
			    2130969011,
			    2130969012,
			    2130969013,
			    2130969014,
			    2130969015,
			    2130969016,
			    2130969017,
			    2130969024,
			    2130969083,
			    2130969351,
			    2130969509,
			    2130969511,
			    2130969598,
			    2130969745,
			    2130969747,
			    2130969748,
			    2130969755,
			    2130969760};
			public static int[] ARR_X1 = {
			    2130969195,
			    2130969196};
			public static int[] ARR_a2 = {
			    16843173,
			    16843551,
			    16844359,
			    2130968635,
			    2130969182};
			public static int[] ARR_b2 = {
			    16843015,
			    2130968728,
			    2130968735,
			    2130968736};
			/**
			 * ARR_c2 has 124 values: 27 smaller-band ones, then 97 larger-band ones, ascending.
			 * Its long consecutive stretch from 2130969197 to 2130969252 is shared almost value
			 * for value with ARR_d2, ARR_f2 and ARR_b3. All four leave out 2130969243, and none of
			 * them holds 2130969253 or 2130969254; those three values appear in ARR_h2.
			 */
			public static int[] ARR_c2 = {
			    16842948,
			    16842960,
			    16842972,
			    16842996,
			    16842997,
			    16842999,
			    16843000,
			    16843001,
			    16843002,
			    16843039,
			    16843040,
			    16843071,
			    16843072,
			    16843551,
			    16843552,
			    16843553,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843701,
			    16843702,
			    16843770,
			    16843840,
			    2130968639,
			    2130968640,
			    2130968685,
			    2130968686,
			    2130968687,
			    2130968757,
			    2130968873,
			    2130968874,
			    2130968959,
			    2130969052,
			    2130969053,
			    2130969054,
			    2130969055,
			    2130969056,
			    2130969057,
			    2130969058,
			    2130969059,
			    2130969060,
			    2130969061,
			    2130969062,
			    2130969063,
			    2130969064,
			    2130969066,
			    2130969067,
			    2130969068,
			    2130969069,
			    2130969070,
			    2130969090,
			    2130969197,
			    2130969198,
			    2130969199,
			    2130969200,
			    2130969201,
			    2130969202,
			    2130969203,
			    2130969204,
			    2130969205,
			    2130969206,
			    2130969207,
			    2130969208,
			    2130969209,
			    2130969210,
			    2130969211,
			    2130969212,
			    2130969213,
			    2130969214,
			    2130969215,
			    2130969216,
			    2130969217,
			    2130969218,
			    2130969219,
			    2130969220,
			    2130969221,
			    2130969222,
			    2130969223,
			    2130969224,
			    2130969225,
			    2130969226,
			    2130969227,
			    2130969228,
			    2130969229,
			    2130969230,
			    2130969231,
			    2130969232,
			    2130969233,
			    2130969234,
			    2130969235,
			    2130969236,
			    2130969237,
			    2130969238,
			    2130969239,
			    2130969240,
			    2130969241,
			    2130969242,
			    2130969244,
			    2130969245,
			    2130969246,
			    2130969247,
			    2130969248,
			    2130969249,
			    2130969250,
			    2130969251,
			    2130969252,
			    2130969255,
			    2130969260,
			    2130969394,
			    2130969395,
			    2130969440,
			    2130969448,
			    2130969454,
			    2130969479,
			    2130969480,
			    2130969481,
			    2130969781,
			    2130969783,
			    2130969785,
			    2130969805};
			/**
			 * ARR_d2 has 115 values: 25 in the smaller band and 90 in the larger. Compared with
			 * ARR_c2, it adds 16842965 through 16842969 and 16842998 and has 2130969189 and
			 * 2130969256, but it lacks the block from 16843551 to 16843560.
			 */
			public static int[] ARR_d2 = {
			    16842948,
			    16842965,
			    16842966,
			    16842967,
			    16842968,
			    16842969,
			    16842972,
			    16842996,
			    16842997,
			    16842998,
			    16842999,
			    16843000,
			    16843001,
			    16843002,
			    16843039,
			    16843040,
			    16843071,
			    16843072,
			    16843699,
			    16843700,
			    16843701,
			    16843702,
			    16843840,
			    16844091,
			    16844092,
			    2130968685,
			    2130968686,
			    2130968687,
			    2130968757,
			    2130968796,
			    2130968797,
			    2130968798,
			    2130968799,
			    2130968800,
			    2130968870,
			    2130968873,
			    2130968874,
			    2130969052,
			    2130969053,
			    2130969054,
			    2130969055,
			    2130969056,
			    2130969057,
			    2130969058,
			    2130969059,
			    2130969060,
			    2130969061,
			    2130969062,
			    2130969063,
			    2130969064,
			    2130969066,
			    2130969067,
			    2130969068,
			    2130969069,
			    2130969070,
			    2130969090,
			    2130969189,
			    2130969197,
			    2130969198,
			    2130969199,
			    2130969200,
			    2130969201,
			    2130969202,
			    2130969203,
			    2130969204,
			    2130969205,
			    2130969206,
			    2130969207,
			    2130969208,
			    2130969209,
			    2130969210,
			    2130969211,
			    2130969212,
			    2130969213,
			    2130969214,
			    2130969215,
			    2130969216,
			    2130969217,
			    2130969218,
			    2130969219,
			    2130969220,
			    2130969221,
			    2130969222,
			    2130969223,
			    2130969224,
			    2130969225,
			    2130969226,
			    2130969227,
			    2130969228,
			    2130969229,
			    2130969230,
			    2130969231,
			    2130969232,
			    2130969233,
			    2130969234,
			    2130969235,
			    2130969236,
			    2130969237,
			    2130969238,
			    2130969239,
			    2130969240,
			    2130969241,
			    2130969242,
			    2130969244,
			    2130969245,
			    2130969246,
			    2130969247,
			    2130969248,
			    2130969249,
			    2130969250,
			    2130969251,
			    2130969252,
			    2130969255,
			    2130969256,
			    2130969260};
			public static int[] ARR_e2 = {
			    2130968876,
			    2130969453};
			/**
			 * ARR_f2 has 122 values and largely follows ARR_c2. It adds 16843189 and 16843190, and
			 * it drops 2130969215 and 2130969238 from the long stretch, both of which ARR_c2
			 * keeps.
			 */
			public static int[] ARR_f2 = {
			    16842948,
			    16842960,
			    16842972,
			    16842996,
			    16842997,
			    16842999,
			    16843000,
			    16843001,
			    16843002,
			    16843039,
			    16843040,
			    16843071,
			    16843072,
			    16843189,
			    16843190,
			    16843551,
			    16843552,
			    16843553,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843701,
			    16843702,
			    16843770,
			    16843840,
			    2130968639,
			    2130968640,
			    2130968685,
			    2130968686,
			    2130968687,
			    2130968757,
			    2130968869,
			    2130968873,
			    2130968874,
			    2130968936,
			    2130968959,
			    2130969052,
			    2130969053,
			    2130969054,
			    2130969055,
			    2130969056,
			    2130969057,
			    2130969058,
			    2130969059,
			    2130969060,
			    2130969061,
			    2130969062,
			    2130969063,
			    2130969064,
			    2130969066,
			    2130969067,
			    2130969068,
			    2130969069,
			    2130969070,
			    2130969090,
			    2130969197,
			    2130969198,
			    2130969199,
			    2130969200,
			    2130969201,
			    2130969202,
			    2130969203,
			    2130969204,
			    2130969205,
			    2130969206,
			    2130969207,
			    2130969208,
			    2130969209,
			    2130969210,
			    2130969211,
			    2130969212,
			    2130969213,
			    2130969214,
			    2130969216,
			    2130969217,
			    2130969218,
			    2130969219,
			    2130969220,
			    2130969221,
			    2130969222,
			    2130969223,
			    2130969224,
			    2130969225,
			    2130969226,
			    2130969227,
			    2130969228,
			    2130969229,
			    2130969230,
			    2130969231,
			    2130969232,
			    2130969233,
			    2130969234,
			    2130969235,
			    2130969236,
			    2130969237,
			    2130969239,
			    2130969240,
			    2130969241,
			    2130969242,
			    2130969244,
			    2130969245,
			    2130969246,
			    2130969247,
			    2130969248,
			    2130969249,
			    2130969250,
			    2130969251,
			    2130969252,
			    2130969255,
			    2130969260,
			    2130969394,
			    2130969395,
			    2130969440,
			    2130969448,
			    2130969454,
			    2130969481,
			    2130969783,
			    2130969785};
			public static int[] ARR_g2 = {
			    2130969181,
			    2130969596};
			/**
			 * ARR_h2 holds 16842931, then the consecutive values 2130969192 to 2130969194, and
			 * then three values that the long stretches elsewhere omit.
			 */
			public static int[] ARR_h2 = {
			    16842931,
			    2130969192,
			    2130969193,
			    2130969194,
			    2130969243,
			    2130969253,
			    2130969254};
			/**
			 * The ten values from 2130968915 to 2130968924 run without a break except at
			 * 2130968921, which this array omits and ARR_a holds. The last element, 2130969358,
			 * stands apart.
			 */
			public static int[] ARR_i2 = {
			    2130968658,
			    2130968915,
			    2130968916,
			    2130968917,
			    2130968918,
			    2130968919,
			    2130968920,
			    2130968922,
			    2130968923,
			    2130968924,
			    2130969358};
			public static int[] ARR_j2 = {
			    2130968656,
			    2130968657,
			    2130968684,
			    2130968827,
			    2130968964,
			    2130969087,
			    2130969566,
			    2130969726};
			public static int[] ARR_k2 = {
			    2130968981};
			public static int[] ARR_l2 = {
			    2130968818,
			    2130968981,
			    2130969018,
			    2130969101,
			    2130969546,
			    2130969551};
			public static int[] ARR_m2 = {
			    2130968688,
			    2130968689};
			/**
			 * ARR_p2 has 17 values: one smaller-band value, then 16 larger-band ones in ascending
			 * order. The leading 16842766 also appears in ARR_T4, ARR_U4, ARR_i6 and ARR_w7.
			 */
			public static int[] ARR_p2 = {
			    16842766,
			    2130968676,
			    2130968677,
			    2130968702,
			    2130968981,
			    2130968997,
			    2130969030,
			    2130969031,
			    2130969101,
			    2130969112,
			    2130969350,
			    2130969474,
			    2130969502,
			    2130969528,
			    2130969531,
			    2130969546,
			    2130969793};
			/**
			 * The single value 2130968688 is the first of ARR_m2's two elements.
			 */
			public static int[] ARR_F2 = {
			    2130968688};
			public static int[] ARR_H2 = {
			    2130969170,
			    2130969265};
			/**
			 * Seven consecutive values, 2130969073 to 2130969079. ARR_L2 holds 2130969071 and
			 * 2130969080 to 2130969082, which sit just outside this range, and none inside it.
			 */
			public static int[] ARR_K2 = {
			    2130969073,
			    2130969074,
			    2130969075,
			    2130969076,
			    2130969077,
			    2130969078,
			    2130969079};
			public static int[] ARR_L2 = {
			    16844082,
			    16844083,
			    16844095,
			    16844143,
			    16844144,
			    2130969071,
			    2130969080,
			    2130969081,
			    2130969082,
			    2130969790};
			public static int[] ARR_M2 = {
			    16843017,
			    16843264,
			    2130969084};
			public static int[] ARR_Q2 = {
			    16842755,
			    16842960,
			    16842961};
			/**
			 * ARR_R2 equals ARR_Q2 with the middle value 16842960 removed; the two remaining
			 * values keep the same order.
			 */
			public static int[] ARR_R2 = {
			    16842755,
			    16842961};
			/**
			 * All twelve values lie in the smaller band, ending with the consecutive block from
			 * 16844048 to 16844051.
			 */
			public static int[] ARR_S2 = {
			    16843165,
			    16843166,
			    16843169,
			    16843170,
			    16843171,
			    16843172,
			    16843265,
			    16843275,
			    16844048,
			    16844049,
			    16844050,
			    16844051};
			public static int[] ARR_T2 = {
			    16843173,
			    16844052};
			public static int[] ARR_U2 = {
			    2130968637,
			    2130968699,
			    2130968722,
			    2130968892,
			    2130968912,
			    2130969129,
			    2130969130,
			    2130969131,
			    2130969132,
			    2130969423,
			    2130969504,
			    2130969505,
			    2130969506,
			    2130969807};
			public static int[] ARR_V2 = {
			    2130969305,
			    2130969306,
			    2130969307,
			    2130969425,
			    2130969427,
			    2130969428,
			    2130969431};
			/**
			 * ARR_W2 has 19 values, and every one of ARR_Q8's twelve values is among them.
			 */
			public static int[] ARR_W2 = {
			    16843551,
			    16843552,
			    16843553,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843770,
			    16843840,
			    2130968914,
			    2130969086,
			    2130969394,
			    2130969396,
			    2130969781,
			    2130969783,
			    2130969785};
			/**
			 * ARR_X2 and ARR_Z2 each have 21 values and agree on their first 16. They differ only
			 * at the end: ARR_X2 closes with 2130969809 to 2130969813, while ARR_Z2 closes with
			 * 2130969808 to 2130969812, the same length of run shifted down by one.
			 */
			public static int[] ARR_X2 = {
			    16843551,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843770,
			    16843840,
			    2130968914,
			    2130969086,
			    2130969394,
			    2130969396,
			    2130969783,
			    2130969785,
			    2130969809,
			    2130969810,
			    2130969811,
			    2130969812,
			    2130969813};
			public static int[] ARR_Y2 = {
			    2130968914,
			    2130968959,
			    2130969086,
			    2130969179,
			    2130969396,
			    2130969440,
			    2130969442,
			    2130969443,
			    2130969444,
			    2130969445,
			    2130969559,
			    2130969783};
			public static int[] ARR_Z2 = {
			    16843551,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843770,
			    16843840,
			    2130968914,
			    2130969086,
			    2130969394,
			    2130969396,
			    2130969783,
			    2130969785,
			    2130969808,
			    2130969809,
			    2130969810,
			    2130969811,
			    2130969812};
			public static int[] ARR_a3 = {
			    2130969086,
			    2130969396,
			    2130969397,
			    2130969398,
			    2130969413,
			    2130969415,
			    2130969416,
			    2130969787,
			    2130969788,
			    2130969789,
			    2130969802,
			    2130969803,
			    2130969804};
			/**
			 * ARR_b3 has 76 values: 9 smaller-band and 67 larger-band. Unlike ARR_c2, ARR_d2 and
			 * ARR_f2, its long stretch skips 2130969231. It ends with 2130969349, 2130969353,
			 * 2130969360 and 2130969364, which none of those three arrays contains.
			 */
			public static int[] ARR_b3 = {
			    16842948,
			    16842996,
			    16842997,
			    16842999,
			    16843000,
			    16843001,
			    16843002,
			    16843701,
			    16843702,
			    2130968685,
			    2130968686,
			    2130968687,
			    2130968757,
			    2130968873,
			    2130968874,
			    2130969090,
			    2130969197,
			    2130969198,
			    2130969199,
			    2130969200,
			    2130969201,
			    2130969202,
			    2130969203,
			    2130969204,
			    2130969205,
			    2130969206,
			    2130969207,
			    2130969208,
			    2130969209,
			    2130969210,
			    2130969211,
			    2130969212,
			    2130969213,
			    2130969214,
			    2130969215,
			    2130969216,
			    2130969217,
			    2130969218,
			    2130969219,
			    2130969220,
			    2130969221,
			    2130969222,
			    2130969223,
			    2130969224,
			    2130969225,
			    2130969226,
			    2130969227,
			    2130969228,
			    2130969229,
			    2130969230,
			    2130969232,
			    2130969233,
			    2130969234,
			    2130969235,
			    2130969236,
			    2130969237,
			    2130969238,
			    2130969239,
			    2130969240,
			    2130969241,
			    2130969242,
			    2130969244,
			    2130969245,
			    2130969246,
			    2130969247,
			    2130969248,
			    2130969249,
			    2130969250,
			    2130969251,
			    2130969252,
			    2130969255,
			    2130969260,
			    2130969349,
			    2130969353,
			    2130969360,
			    2130969364};
			public static int[] ARR_c3 = {
			    16842927,
			    16842948,
			    16843046,
			    16843047,
			    16843048,
			    2130968947,
			    2130968952,
			    2130969355,
			    2130969545};
			public static int[] ARR_d3 = {
			    16842931,
			    16842996,
			    16842997,
			    16843137};
			public static int[] ARR_e3 = {
			    2130969133,
			    2130969137};
			public static int[] ARR_f3 = {
			    16843436,
			    16843437};
			public static int[] ARR_g3 = {
			    2130968669,
			    2130968670,
			    2130968671,
			    2130968672};
			/**
			 * Six consecutive larger-band values, 2130969308 to 2130969313.
			 */
			public static int[] ARR_l3 = {
			    2130969308,
			    2130969309,
			    2130969310,
			    2130969311,
			    2130969312,
			    2130969313};
			public static int[] ARR_m3 = {
			    16843296,
			    2130969553,
			    2130969554};
			/**
			 * ARR_q3 has 21 values: six smaller-band ones, then fifteen larger-band ones. The
			 * consecutive block from 16843191 to 16843194 also opens ARR_X3, and 2130968900 here
			 * is the value that the run in ARR_N5 skips.
			 */
			public static int[] ARR_q3 = {
			    16842964,
			    16843191,
			    16843192,
			    16843193,
			    16843194,
			    16843237,
			    2130968676,
			    2130968677,
			    2130968900,
			    2130968981,
			    2130969113,
			    2130969115,
			    2130969116,
			    2130969117,
			    2130969120,
			    2130969121,
			    2130969502,
			    2130969528,
			    2130969531,
			    2130969599,
			    2130969600};
			public static int[] ARR_K3 = {
			    2130968763,
			    2130969525,
			    2130969558};
			public static int[] ARR_O3 = {
			    16843277,
			    2130968925,
			    2130968926,
			    2130968927,
			    2130968928,
			    2130969410,
			    2130969486,
			    2130969825,
			    2130969826,
			    2130969827};
			public static int[] ARR_X3 = {
			    16843191,
			    16843192,
			    16843193,
			    16843194,
			    2130969151,
			    2130969163,
			    2130969164,
			    2130969171,
			    2130969172,
			    2130969176};
			/**
			 * Thirteen values. Like ARR_q3 and ARR_Y5, it ends with 2130969599 and 2130969600.
			 */
			public static int[] ARR_i4 = {
			    16843237,
			    2130968740,
			    2130968765,
			    2130968767,
			    2130968768,
			    2130968769,
			    2130968770,
			    2130969502,
			    2130969528,
			    2130969531,
			    2130969591,
			    2130969599,
			    2130969600};
			public static int[] ARR_t4 = {
			    2130968735,
			    2130968756,
			    2130969794};
			public static int[] ARR_x4 = {
			    2130968948,
			    2130968950,
			    2130968951,
			    2130968953,
			    2130969187};
			/**
			 * ARR_y4 is ARR_t4 with its middle value 2130968756 left out. Its last value,
			 * 2130969794, is also the only element of ARR_z6.
			 */
			public static int[] ARR_y4 = {
			    2130968735,
			    2130969794};
			/**
			 * The pair 2130969528 and 2130969531 also appears, adjacent and in this order, in
			 * ARR_V, ARR_u0, ARR_p2, ARR_q3, ARR_i4, ARR_y5, ARR_Y5 and ARR_w7. ARR_c5 holds only
			 * the first of the two.
			 */
			public static int[] ARR_B4 = {
			    2130969528,
			    2130969531};
			public static int[] ARR_E4 = {
			    16843958,
			    16844159,
			    2130969264};
			/**
			 * ARR_I4 differs from ARR_E4 only in its first value; both end with 16844159 and
			 * 2130969264.
			 */
			public static int[] ARR_I4 = {
			    16842804,
			    16844159,
			    2130969264};
			public static int[] ARR_M4 = {
			    2130968806,
			    2130969180};
			public static int[] ARR_N4 = {
			    2130969287,
			    2130969289,
			    2130969403,
			    2130969608,
			    2130969746};
			public static int[] ARR_T4 = {
			    16842766,
			    16842960,
			    16843156,
			    16843230,
			    16843231,
			    16843232};
			/**
			 * ARR_U4 has 23 values, and it contains five of ARR_T4's six values. The sixth,
			 * 16843232, is not in ARR_U4; ARR_U4 has 16843233 to 16843237 instead. ARR_U4 also
			 * holds 2130968600, the value missing from ARR_C's first stretch.
			 */
			public static int[] ARR_U4 = {
			    16842754,
			    16842766,
			    16842960,
			    16843014,
			    16843156,
			    16843230,
			    16843231,
			    16843233,
			    16843234,
			    16843235,
			    16843236,
			    16843237,
			    16843375,
			    2130968600,
			    2130968620,
			    2130968622,
			    2130968636,
			    2130968877,
			    2130969120,
			    2130969121,
			    2130969412,
			    2130969543,
			    2130969767};
			/**
			 * Seven smaller-band values, 16842926 and the consecutive block from 16843052 to
			 * 16843057, then two larger-band values. ARR_C also holds 16842926.
			 */
			public static int[] ARR_V4 = {
			    16842926,
			    16843052,
			    16843053,
			    16843054,
			    16843055,
			    16843056,
			    16843057,
			    2130969473,
			    2130969601};
			/**
			 * Six consecutive values, 2130969365 to 2130969370.
			 */
			public static int[] ARR_W4 = {
			    2130969365,
			    2130969366,
			    2130969367,
			    2130969368,
			    2130969369,
			    2130969370};
			public static int[] ARR_X4 = {
			    2130968639,
			    2130968640,
			    2130968959,
			    2130969393,
			    2130969395,
			    2130969440,
			    2130969479,
			    2130969480,
			    2130969481,
			    2130969783};
			public static int[] ARR_Y4 = {
			    2130969414,
			    2130969417};
			public static int[] ARR_Z4 = {
			    2130968643,
			    2130968913,
			    2130969189,
			    2130969371,
			    2130969394,
			    2130969547};
			public static int[] ARR_a5 = {
			    2130968929,
			    2130969190};
			public static int[] ARR_b5 = {
			    2130969656,
			    2130969657,
			    2130969658};
			public static int[] ARR_c5 = {
			    16843093,
			    16843097,
			    16843173,
			    2130969304,
			    2130969528};
			/**
			 * ARR_i5 has fourteen ascending values. Seven of them, 2130968981, 2130969150,
			 * 2130969155, 2130969156, 2130969162, 2130969176 and 2130969356, are also in ARR_y5.
			 */
			public static int[] ARR_i5 = {
			    2130968676,
			    2130968981,
			    2130969149,
			    2130969150,
			    2130969155,
			    2130969156,
			    2130969160,
			    2130969161,
			    2130969162,
			    2130969174,
			    2130969175,
			    2130969176,
			    2130969185,
			    2130969356};
			public static int[] ARR_x5 = {
			    2130969093,
			    2130969158,
			    2130969357,
			    2130969425,
			    2130969431};
			/**
			 * ARR_y5 has 35 values: four smaller-band ones, then 31 larger-band ones, ascending.
			 * Its longest consecutive stretch runs from 2130969162 to 2130969169.
			 */
			public static int[] ARR_y5 = {
			    16842931,
			    16842964,
			    16842973,
			    16843039,
			    2130968705,
			    2130968950,
			    2130968951,
			    2130968970,
			    2130968981,
			    2130969093,
			    2130969150,
			    2130969152,
			    2130969154,
			    2130969155,
			    2130969156,
			    2130969157,
			    2130969162,
			    2130969163,
			    2130969164,
			    2130969165,
			    2130969166,
			    2130969167,
			    2130969168,
			    2130969169,
			    2130969173,
			    2130969176,
			    2130969177,
			    2130969356,
			    2130969528,
			    2130969531,
			    2130969602,
			    2130969603,
			    2130969604,
			    2130969605,
			    2130969768};
			public static int[] ARR_z5 = {
			    2130968803,
			    2130969655};
			public static int[] ARR_A5 = {
			    2130968659,
			    2130968955,
			    2130968956,
			    2130968957,
			    2130969263,
			    2130969345,
			    2130969352,
			    2130969399,
			    2130969408,
			    2130969419,
			    2130969503,
			    2130969574,
			    2130969575,
			    2130969576,
			    2130969577,
			    2130969578,
			    2130969769,
			    2130969770,
			    2130969771};
			public static int[] ARR_B5 = {
			    16843126,
			    16843465,
			    2130969422};
			public static int[] ARR_C5 = {
			    2130969587};
			public static int[] ARR_D5 = {
			    16842972,
			    16843551,
			    2130969231,
			    2130969394,
			    2130969805};
			/**
			 * The single value 2130969336 also appears in ARR_v1.
			 */
			public static int[] ARR_E5 = {
			    2130969336};
			public static int[] ARR_G5 = {
			    2130969362,
			    2130969797};
			public static int[] ARR_H5 = {
			    2130969424,
			    2130969430};
			public static int[] ARR_I5 = {
			    16842948,
			    16842987,
			    16842993,
			    2130969034,
			    2130969035,
			    2130969036,
			    2130969037,
			    2130969038,
			    2130969191,
			    2130969499,
			    2130969565,
			    2130969580};
			public static int[] ARR_J5 = {
			    2130969142};
			public static int[] ARR_K5 = {
			    2130968695};
			public static int[] ARR_M5 = {
			    16842970,
			    16843039,
			    16843296,
			    16843364,
			    2130968808,
			    2130968868,
			    2130968930,
			    2130969089,
			    2130969122,
			    2130969188,
			    2130969482,
			    2130969483,
			    2130969513,
			    2130969514,
			    2130969606,
			    2130969615,
			    2130969806};
			/**
			 * The ten values run from 2130968895 to 2130968905 and leave out 2130968900, which
			 * ARR_q3 holds.
			 */
			public static int[] ARR_N5 = {
			    2130968895,
			    2130968896,
			    2130968897,
			    2130968898,
			    2130968899,
			    2130968901,
			    2130968902,
			    2130968903,
			    2130968904,
			    2130968905};
			/**
			 * ARR_Y5 opens with the seven consecutive values 2130968884 to 2130968890. It then
			 * holds the 2130969528 and 2130969531 pair and ends with 2130969599 and 2130969600.
			 */
			public static int[] ARR_Y5 = {
			    2130968884,
			    2130968885,
			    2130968886,
			    2130968887,
			    2130968888,
			    2130968889,
			    2130968890,
			    2130969528,
			    2130969531,
			    2130969599,
			    2130969600};
			/**
			 * ARR_i6 has 22 values: five smaller-band ones, then seventeen larger-band ones. These
			 * include the consecutive runs 2130969727 to 2130969731 and 2130969735 to 2130969737.
			 */
			public static int[] ARR_i6 = {
			    16842766,
			    16842788,
			    16843078,
			    16843486,
			    16843487,
			    2130969091,
			    2130969092,
			    2130969183,
			    2130969184,
			    2130969727,
			    2130969728,
			    2130969729,
			    2130969730,
			    2130969731,
			    2130969735,
			    2130969736,
			    2130969737,
			    2130969741,
			    2130969773,
			    2130969774,
			    2130969775,
			    2130969777};
			public static int[] ARR_j6 = {
			    2130969561,
			    2130969562,
			    2130969563};
			/**
			 * Eight values, including 2130968676 and 2130968677, the same adjacent pair that ends
			 * ARR_U8.
			 */
			public static int[] ARR_k6 = {
			    16843039,
			    2130968621,
			    2130968641,
			    2130968673,
			    2130968676,
			    2130968677,
			    2130968981,
			    2130969346};
			public static int[] ARR_t6 = {
			    16842930,
			    16843126,
			    16843131,
			    16843362,
			    2130969457};
			public static int[] ARR_u6 = {
			    16842960,
			    2130968875};
			/**
			 * ARR_v6 repeats ARR_h value for value. Changing the literal of one array does not
			 * carry over to the other.
			 */
			public static int[] ARR_v6 = {
			    16843036,
			    16843156,
			    16843157,
			    16843158,
			    16843532,
			    16843533};
			public static int[] ARR_w6 = {
			    16843161};
			public static int[] ARR_x6 = {
			    2130968931};
			public static int[] ARR_y6 = {
			    16843044,
			    16843045,
			    16843074,
			    2130969549,
			    2130969573,
			    2130969619,
			    2130969620,
			    2130969624,
			    2130969732,
			    2130969733,
			    2130969734,
			    2130969772,
			    2130969779,
			    2130969780};
			public static int[] ARR_z6 = {
			    2130969794};
			public static int[] ARR_B6 = {
			    16842754,
			    16842994,
			    16843087};
			/**
			 * ARR_F6 has 26 values. The first 22 run consecutively from 2130969627 to 2130969648,
			 * then 2130969650, 2130969652, 2130969653 and 2130969654 follow, leaving out
			 * 2130969649 and 2130969651.
			 */
			public static int[] ARR_F6 = {
			    2130969627,
			    2130969628,
			    2130969629,
			    2130969630,
			    2130969631,
			    2130969632,
			    2130969633,
			    2130969634,
			    2130969635,
			    2130969636,
			    2130969637,
			    2130969638,
			    2130969639,
			    2130969640,
			    2130969641,
			    2130969642,
			    2130969643,
			    2130969644,
			    2130969645,
			    2130969646,
			    2130969647,
			    2130969648,
			    2130969650,
			    2130969652,
			    2130969653,
			    2130969654};
			/**
			 * Sixteen values: twelve in the smaller band, then four in the larger band, all of
			 * which ARR_B also holds.
			 */
			public static int[] ARR_g7 = {
			    16842901,
			    16842902,
			    16842903,
			    16842904,
			    16842906,
			    16842907,
			    16843105,
			    16843106,
			    16843107,
			    16843108,
			    16843692,
			    16844165,
			    2130969072,
			    2130969081,
			    2130969659,
			    2130969714};
			public static int[] ARR_u7 = {
			    2130969709};
			/**
			 * ARR_w7 has 67 values: seven in the smaller band and sixty in the larger band,
			 * ascending. The larger values come mostly in short consecutive runs, such as
			 * 2130968711 to 2130968721 and 2130969000 to 2130969006.
			 */
			public static int[] ARR_w7 = {
			    16842766,
			    16842906,
			    16843039,
			    16843071,
			    16843088,
			    16843095,
			    16843098,
			    2130968711,
			    2130968712,
			    2130968713,
			    2130968714,
			    2130968715,
			    2130968716,
			    2130968717,
			    2130968718,
			    2130968719,
			    2130968720,
			    2130968721,
			    2130968906,
			    2130968907,
			    2130968908,
			    2130968909,
			    2130968910,
			    2130968911,
			    2130968989,
			    2130968990,
			    2130968991,
			    2130968992,
			    2130968993,
			    2130968994,
			    2130969000,
			    2130969001,
			    2130969002,
			    2130969003,
			    2130969004,
			    2130969005,
			    2130969006,
			    2130969009,
			    2130969096,
			    2130969097,
			    2130969098,
			    2130969099,
			    2130969104,
			    2130969105,
			    2130969106,
			    2130969107,
			    2130969435,
			    2130969436,
			    2130969437,
			    2130969438,
			    2130969439,
			    2130969450,
			    2130969451,
			    2130969452,
			    2130969470,
			    2130969471,
			    2130969472,
			    2130969528,
			    2130969531,
			    2130969582,
			    2130969583,
			    2130969584,
			    2130969585,
			    2130969586,
			    2130969612,
			    2130969613,
			    2130969614};
			public static int[] ARR_K8 = {
			    16842804,
			    2130968995,
			    2130968996};
			/**
			 * ARR_O8 has 30 values: two smaller-band ones and 28 larger-band ones. It shares
			 * 2130968878 to 2130968883, 2130969286, 2130969457, 2130969607 and 2130969745 with
			 * ARR_a.
			 */
			public static int[] ARR_O8 = {
			    16842927,
			    16843072,
			    2130968729,
			    2130968816,
			    2130968817,
			    2130968878,
			    2130968879,
			    2130968880,
			    2130968881,
			    2130968882,
			    2130968883,
			    2130969286,
			    2130969288,
			    2130969347,
			    2130969356,
			    2130969401,
			    2130969402,
			    2130969457,
			    2130969607,
			    2130969609,
			    2130969610,
			    2130969745,
			    2130969749,
			    2130969750,
			    2130969751,
			    2130969752,
			    2130969753,
			    2130969754,
			    2130969756,
			    2130969757};
			/**
			 * Seven smaller-band values followed by one larger-band value, 2130968676.
			 */
			public static int[] ARR_P8 = {
			    16842804,
			    16842904,
			    16842965,
			    16842998,
			    16843071,
			    16843072,
			    16843087,
			    2130968676};
			public static int[] ARR_Q8 = {
			    16843552,
			    16843553,
			    16843554,
			    16843555,
			    16843556,
			    16843557,
			    16843558,
			    16843559,
			    16843560,
			    16843770,
			    16843840,
			    2130969781};
			public static int[] ARR_R8 = {
			    16842960,
			    2130968666,
			    2130968871,
			    2130968872,
			    2130968975,
			    2130969190,
			    2130969391,
			    2130969440,
			    2130969581,
			    2130969782,
			    2130969784};
			/**
			 * The first value, 2130968875, is also the second element of ARR_u6. The four values
			 * after it, 2130969495 to 2130969498, are consecutive.
			 */
			public static int[] ARR_S8 = {
			    2130968875,
			    2130969495,
			    2130969496,
			    2130969497,
			    2130969498};
			public static int[] ARR_T8 = {
			    16842752,
			    16842970,
			    2130969426,
			    2130969429,
			    2130969724};
			/**
			 * All three values, 16842964, 2130968676 and 2130968677, also appear in ARR_q3.
			 */
			public static int[] ARR_U8 = {
			    16842964,
			    2130968676,
			    2130968677};
			public static int[] ARR_V8 = {
			    16842948};
			/**
			 * ARR_W8 holds three smaller-band values. 16842960 also appears in ARR_i, ARR_c2,
			 * ARR_f2, ARR_Q2, ARR_T4, ARR_U4, ARR_u6 and ARR_R8, and 16842994 in ARR_g and ARR_B6.
			 */
			public static int[] ARR_W8 = {
			    16842960,
			    16842994,
			    16842995};
}
