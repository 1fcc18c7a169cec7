package com.alravel.amothersmilk.cart;

import androidx.appcompat.app.AppCompatActivity;

// The cart screen: this part of the program holds nothing that lists the cart.
public class AddtocartActivity extends AppCompatActivity {
}
